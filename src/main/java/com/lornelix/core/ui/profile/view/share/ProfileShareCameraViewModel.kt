/*
 * Loads the device list and turns it into the list of cameras that can be shared, publishing it
 * through liveCameras. Each call posts Loading first, then either Success with the filtered,
 * name-sorted list or Error with a string resource id. The request runs on the io scheduler and
 * its subscription is added to disposables.
 */
package com.lornelix.core.ui.profile.view.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lornelix.core.model.device.Device
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import p8.CameraService

class ProfileShareCameraViewModel : BaseViewModel() {
    private val service = CameraService(CoreHolder.getInstance().networkManager)
    private val cameras: MutableLiveData<Result<List<Device>, Int>> = MutableLiveData()

    val liveCameras: LiveData<Result<List<Device>, Int>> get() = cameras


    fun fetchCameras() {
        // Loading is posted before the request starts, so observers see it even when the request
        // fails at once.
        cameras.postValue(Result.ResultLoading)
        service.devices()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { devices ->
                    val cams = devices.filter {
                        // Keeps unshared top-level cameras. The ids are compared with the literal
                        // text "null", so a device whose parentCameraId is that text counts as
                        // having no parent.
                        it.id != "null" && it.isCamera() && it.parentCameraId == "null" && it.isShared() == 0
                    }.toMutableList()

                    devices.filter {
                        // Each unshared camera-like child takes its parent's place. With camera A
                        // and child B whose parentCameraId is A's id, the list goes from [A] to
                        // [B].
                        it.id != "null" && it.isCameraLike() && it.parentCameraId != "null" && it.isShared() == 0
                    }.forEach { cam ->
                        // Remove the parent cam.
                        cams.removeAll { it.id == cam.parentCameraId }
                        // And add camera-like separately with own name.
                        cams.add(cam)
                    }

                    // The sort by name only runs when there are at least two entries.
                    if (cams.size > 1) {
                        cams.sortBy({ it.name })
                    }

                    cameras.postValue(Result.Success(cams))
                }, {
                    // Every failure is reported with the same InternalError string, whatever the
                    // cause.
                    cameras.postValue(Result.Error(R.string.InternalError))
                }
            ).addTo(disposables)
    }
}
