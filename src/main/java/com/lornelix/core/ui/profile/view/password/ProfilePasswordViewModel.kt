/*
 * Sends a password change request and turns its outcome, or a server error body, into a string
 * resource id for the screen. changePassword posts Loading and runs the ApiClient call. It then
 * posts Success with a fixed message id or Error carrying the throwable, and adds the subscription
 * to the BaseViewModel disposables. parsePasswordMessage maps an error body to one of two message
 * ids.
 */
package com.lornelix.core.ui.profile.view.password

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lornelix.core.model.profile.ChangePassword
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.ThrowableResult
import com.lornelix.hanwha.android.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import p8.ApiClient

class ProfilePasswordViewModel(
    val api: ApiClient = ApiClient(CoreHolder.getInstance().networkManager),
) : BaseViewModel() {
    private val mutableResult = MutableLiveData<ThrowableResult<Int>>()
    val result: LiveData<ThrowableResult<Int>> = mutableResult

    fun changePassword(changePassword: ChangePassword) {
        mutableResult.value = ThrowableResult.ThrowableLoading
        api.changePassword(changePassword)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                mutableResult.value = ThrowableResult.Success(R.string.PasswordChangedSuccessfully)
            }, {
                mutableResult.value = ThrowableResult.Error(it)
            })
            .addTo(disposables)
    }

    // Returns a specific message when the server reports the new password equals the old one.
    fun parsePasswordMessage(message: String): Int {
        try {
            // A body that is not JSON, or one without a data or failed_requirements object, throws
            // or yields null here and is caught below, giving WrongPassword;
            // {"data":{"failed_requirements":{"same_password":true}}} gives the same-password
            // message.
            val jsonObject = Gson().fromJson(message, JsonObject::class.java)
            val data = jsonObject.getAsJsonObject("data");

            val isPwdSame: Boolean = data.getAsJsonObject("failed_requirements").has("same_password")
            if (isPwdSame) {
                return R.string.NewPasswordCannotBeTheSameError
            }
        } catch (e: Exception) {
            Log.e(TAG, "parsePasswordMessage():: Error: $e")
        }
        return R.string.WrongPassword
    }


    companion object {
        const val TAG = "ProfilePasswordViewModel"
    }
}
