package com.lornelix.core.ui.profile.view.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParser
import com.lornelix.core.model.VMSError
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import p8.ApiClient
import retrofit2.HttpException

/**
 * Changes the user's e-mail in two steps: the new address with the password (a security code is
 * sent to it), then that code.
 */
class ProfileChangeEmailViewModel : BaseViewModel() {

    /** Why a change request was refused: the address, the password, or too many requests. */
    enum class ErrorType { EMAIL, PASSWORD, REQUESTS }

    val api = ApiClient(CoreHolder.getInstance().networkManager)

    private val mutableChangeRequestResult = MutableLiveData<Result<String, ErrorType>>()
    /** The requested address once its code is sent. */
    val changeRequestResult: LiveData<Result<String, ErrorType>> = mutableChangeRequestResult

    private val mutableChangeEmailResult = MutableLiveData<Result<String, Int>>()
    /** The new address once changed, or the message of a refused code. */
    val changeEmailResult: LiveData<Result<String, Int>> = mutableChangeEmailResult

    fun requestEmailChange(email: String, password: String) {
        mutableChangeRequestResult.value = Result.ResultLoading
        api.requestEmailChange(email, password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                mutableChangeRequestResult.value = Result.Success(email)
            }, { throwable ->
                mutableChangeRequestResult.value = Result.Error(errorTypeOf(throwable))
            }).addTo(disposables)
    }

    /**
     * 400: the address is malformed or used; 429: too many requests; else (403) the password. The
     * legacy client reports codes other than 401 and 403 with the reply's body, which holds the code.
     */
    private fun errorTypeOf(throwable: Throwable): ErrorType {
        val code = (throwable as? HttpException)?.code() ?: (throwable as? VMSError)?.let { error ->
            runCatching { JsonParser.parseString(error.body).asJsonObject.get("code").asInt }.getOrNull() ?: error.code.code
        }
        return when (code) {
            400 -> ErrorType.EMAIL
            429 -> ErrorType.REQUESTS
            else -> ErrorType.PASSWORD
        }
    }

    fun confirmEmailChange(email: String, securityCode: String) {
        mutableChangeEmailResult.value = Result.ResultLoading
        api.confirmEmailChange(email, securityCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                mutableChangeEmailResult.value = Result.Success(email)
            }, {
                mutableChangeEmailResult.value = Result.Error(R.string.WrongSecurityCode)
            }).addTo(disposables)
    }
}
