/*
 * Adds one email to a camera's share list and sends the whole CameraShares object to the server.
 * The passed object is changed in place before the request and, on failure, the added email is
 * removed again. Results arrive through liveEmailResult as Loading, then Success with the email or
 * an Error string id.
 */
package com.lornelix.core.ui.profile.view.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lornelix.core.model.profile.CameraShares
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import p8.CameraService

class ProfileSharingNewEmailViewModel : BaseViewModel() {
    private val service = CameraService(CoreHolder.getInstance().networkManager)
    private val emailResult: MutableLiveData<Result<String, Int>> = MutableLiveData()
    val liveEmailResult: LiveData<Result<String, Int>> get() = emailResult

    fun addCameraSharesEmail(cameraId: String, cameraShares: CameraShares, currentEmail: String?, email: String) {

        // This check runs before any state changes. String equality is case-sensitive, and a null
        // currentEmail never matches, so those cases go on to the request.
        if (currentEmail == email) {
            emailResult.postValue(Result.Error(R.string.CameraCannotSharedSameAccount))
            return
        }

        emailResult.postValue(Result.ResultLoading)
        // The email is added locally first, so the updated object is the one sent by
        // updateCameraShares.
        cameraShares.addEmailByCameraId(cameraId, email)

        service
            .updateCameraShares(cameraShares)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // removeModifierChar is called on both success and failure.
                    cameraShares.removeModifierChar()
                    emailResult.postValue(Result.Success(email))
                },
                {
                    cameraShares.removeModifierChar()
                    // On failure this undoes the earlier addEmailByCameraId, so the caller's
                    // CameraShares no longer lists the email that was not saved.
                    cameraShares.removeEmailByCameraId(cameraId, email)
                    emailResult.postValue(Result.Error(R.string.SharePermissionError))
                }
            ).addTo(disposables)
    }
}
