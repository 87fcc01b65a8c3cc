/*
 * Loads the account's camera shares and publishes them through liveShares as Loading, then Success
 * or Error. The last successful result is also kept in shares, so other code can read it without
 * observing.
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

class ProfileSharingEmailViewModel: BaseViewModel() {
    private val service = CameraService(CoreHolder.getInstance().networkManager)
    private val sharesResult: MutableLiveData<Result<CameraShares, Int>> = MutableLiveData()
    val liveShares: LiveData<Result<CameraShares, Int>> get() = sharesResult
    /**
     * Stays null until the first success. A failed request leaves the earlier value in place.
     */
    var shares: CameraShares? = null

    fun fetchCameraShares() {
        sharesResult.postValue(Result.ResultLoading)
        service
            .cameraShares()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    shares = result
                    // shares is assigned before posting, so an observer that reads shares sees the
                    // new value.
                    sharesResult.postValue(Result.Success(result))
                },
                {
                    // Every failure maps to the SharePermissionError string.
                    sharesResult.postValue(Result.Error(R.string.SharePermissionError))
                }
            )
            .addTo(disposables)
    }
}
