/*
 * Holds the two-factor settings being edited and runs the send and verify requests for them. The
 * screen changes the single TwoFactorAuthentication in authentication through
 * updateAuthentication. sendTwoFactorAuthentication builds a request from it, and
 * verifySecurityCode checks a code and then returns the current settings object. Each request
 * posts a loading state first, runs on the IO scheduler, delivers its outcome on the main thread
 * and is added to disposables. Errors reach the screen only as fixed string resource ids, never as
 * the throwable.
 */
package com.lornelix.core.ui.profile.view.security

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lornelix.core.model.profile.TwoFactorAuthentication
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.core.util.Result.Error as ResultError
import com.lornelix.core.util.Result.ResultLoading
import com.lornelix.core.util.Result.Success as ResultSuccess
import com.lornelix.core.util.StatusResult
import com.lornelix.core.util.StatusResult.Error as StatusError
import com.lornelix.core.util.StatusResult.StatusIdle
import com.lornelix.core.util.StatusResult.StatusLoading
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import p8.ApiClient

class ProfileTwoFactorViewModel : BaseViewModel() {

    val api = ApiClient(CoreHolder.getInstance().networkManager)

    /**
     * Starts with a default object so value is non-null; updateAuthentication and
     * sendTwoFactorAuthentication do nothing when it is null.
     */
    private val mutableAuthentication = MutableLiveData(TwoFactorAuthentication())
    val authentication: LiveData<TwoFactorAuthentication> = mutableAuthentication

    private val mutableSendResult = MutableLiveData<StatusResult<Int>>()
    val sendResult: LiveData<StatusResult<Int>> = mutableSendResult

    private val mutableVerifyResult = MutableLiveData<Result<TwoFactorAuthentication, Int>>()
    val verifyResult: LiveData<Result<TwoFactorAuthentication, Int>> = mutableVerifyResult

    /**
     * The expression body returns the Disposable from addTo, or null when authentication has no
     * value, in which case no Loading is posted.
     */
    fun sendTwoFactorAuthentication() = authentication.value?.let {
        mutableSendResult.value = StatusLoading

        // The new object copies only the type and password, so every other edited field stays at
        // its default in the request unless it is set below.
        val tfa = TwoFactorAuthentication(twoFactorAuthenticationType = it.twoFactorAuthenticationType, password = it.password)
        if (it.updateJson.twoFactorAuthenticationEnabled == 1) {
            tfa.updateJson.twoFactorAuthenticationEnabled = 1
            // The phone and country are only sent for SMS delivery
            if (it.twoFactorAuthenticationType == "sms") {
                tfa.updateJson.smsPhone = it.updateJson.smsPhone
                tfa.updateJson.country = it.updateJson.country
            }
        } else {
            // When 2FA is being turned off, the type is forced to email and
            // twoFactorAuthenticationEnabled keeps the new object's default. For example, sms with
            // enabled 0 is sent as email with only the password.
            tfa.twoFactorAuthenticationType = "email"
        }
        api.sendTwoFactorAuthentication(tfa)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Success returns the state to Idle rather than posting a success value, so
                    // observers see Loading followed by Idle when the request succeeds.
                    mutableSendResult.value = StatusIdle
                },
                        {
                            // Any failure, whatever its cause, is shown as WrongPassword.
                            mutableSendResult.value = StatusError(R.string.WrongPassword)
                        }).addTo(disposables)
    }

    /**
     * Assigning value notifies observers even when transform returns the same instance it was
     * given.
     */
    fun updateAuthentication(transform: (TwoFactorAuthentication) -> TwoFactorAuthentication) {
        val original = authentication.value ?: return
        val transformed = transform(original)
        mutableAuthentication.value = transformed
    }

    fun verifySecurityCode(securityCode: String) {
        mutableVerifyResult.value = ResultLoading
        api.verifyTwoFactorAuthentication(securityCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // If authentication is null by then, nothing is posted and verifyResult stays
                    // at Loading.
                    authentication.value?.let {
                        mutableVerifyResult.value = ResultSuccess(it)
                    }
                },
                        {
                            mutableVerifyResult.value = ResultError(R.string.WrongSecurityCode)
                        }).addTo(disposables)
    }
}
