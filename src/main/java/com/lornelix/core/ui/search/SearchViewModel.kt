/*
 * Holds the search query and loads the camera device list for the search screens, exposing load
 * progress as UiState through read-only LiveData. fetchCameras posts loading first, then success
 * or failure when the request ends, and onCleared drops any request still running.
 */
package com.lornelix.core.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import device.api.DeviceApiClient

import com.lornelix.core.model.search.SearchItem
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.UiState

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import io.reactivex.schedulers.Schedulers

class SearchViewModel : ViewModel() {

    val searchQuery = MutableLiveData<String>()
    private val _cameraDevices = MutableLiveData<UiState<List<SearchItem.CameraDevice>>>()
    val cameraDevices: LiveData<UiState<List<SearchItem.CameraDevice>>>
        get() = _cameraDevices

    private val disposables = CompositeDisposable()
    private val deviceApi = DeviceApiClient(CoreHolder.getInstance().networkManager)

    override fun onCleared() {
        disposables.clear()
    }

    fun fetchCameras() {
        // postValue is needed because the callbacks below run on an io thread, where setValue
        // would throw.
        _cameraDevices.postValue(UiState.loading())
        // Subscription and callbacks both stay on the io scheduler. Each device is wrapped in a
        // SearchItem.CameraDevice, and an error without a message falls back to a fixed text.
        deviceApi.fetchDevices()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { devices ->
                    _cameraDevices.postValue(
                        UiState.Success(
                            devices.map { SearchItem.CameraDevice(it) }
                        )
                    )
                },
                { error ->
                    _cameraDevices.postValue(
                        UiState.failed(
                            error.message
                                ?: "Can't fetch cameras"
                        )
                    )
                }
            )
            .addTo(disposables)
    }
}
