/*
 * Keeps a list of cameras that can be checked, filters it by name, and sends one update request
 * built from the checks. setCameras sets both the baseline and the live list `all`. Each click or
 * select/deselect call replaces `all` with modified copies, which refreshes filtered, selectedNum
 * and listChanged. editCameras reports loading, error or success through state.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.lornelix.core.model.camera.NewCamera
import com.lornelix.core.network.api.users.VMSUsersApiClient
import com.lornelix.core.ui.user.helpers.combineLatest
import com.lornelix.core.ui.user.model.CameraItem
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class CamerasViewModel : ViewModel() {

    /**
     * Baseline set only by setCameras; listChanged compares the live list against it, so checking
     * and then unchecking the same camera makes it false again.
     */
    private var original: List<CameraItem> = emptyList()
    private val compositeDisposable = CompositeDisposable()
    private val all = MutableLiveData<List<CameraItem>>(emptyList())
    private val filter = MutableLiveData("")

    private val _cameras = MutableLiveData<State<List<CameraItem>>>()
    val cameras: LiveData<State<List<CameraItem>>> = _cameras

    private val _state = MutableLiveData<State<Unit>>()
    val state: LiveData<State<Unit>> = _state

    /**
     * Recomputed whenever either the list or the filter text changes; a null result is emitted as
     * an empty list.
     */
    val filtered: LiveData<List<CameraItem>> = Transformations.map(
        combineLatest(
            all,
            filter
        ) { cameras: List<CameraItem>?, filterString: String? ->
            filterCameras(cameras, filterString)
        },
        NullToEmptyListMapper()
    )

    val selectedNum: LiveData<Int> = Transformations.map(all, CheckedCameraCountMapper())

    val listChanged: LiveData<Boolean> = all.map { original != it }

    val allCameras: List<CameraItem>?
        get() = all.value

    val camerasSelected: Array<String>
        get() = selectedIds.toTypedArray()

    private val selectedIds: List<String>
        get() = all.value.orEmpty().filter { it.isChecked }.map { it.id }

    fun filter(filterString: String) {
        filter.value = filterString
    }

    fun onItemClick(item: CameraItem) {
        // Builds a new list rather than mutating items, so observers of all see the change; only
        // the item with a matching id is toggled.
        all.value = all.value.orEmpty()
            .map { if (it.id == item.id) it.copy(isChecked = !it.isChecked) else it }
    }

    fun editCameras(cameraId: String) {
        _state.value = State.loading()
        camerasSelected
        // Every camera gets an operation: selected ones "M" with "R", the others "D"
        val ops = allCameras?.map {
            if (camerasSelected.contains(it.id)) arrayOf("M", it.id, "R") else arrayOf("D", it.id)
        }?.toTypedArray()
        compositeDisposable.add(
            VMSUsersApiClient(CoreHolder.instance.apiConfig)
                .updateCameras(NewCamera(cameraId, ops!!))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        _state.value = State.error("Couldn't edit cameras")
                    },
                    onComplete = {
                        _state.value = State.success(Unit)
                    }
                )
        )
    }

    fun deselectAll() {
        // Only cameras currently shown by the filter are unchecked; hidden ones keep their state,
        // and nothing happens before filtered has a value.
        filtered.value?.let {
            all.value = all.value?.map { i ->
                if (it.any { f -> f.id == i.id }) i.copy(isChecked = false) else i
            }.orEmpty()
        }
    }

    fun selectAll() {
        filtered.value?.let {
            all.value = all.value?.map { i ->
                if (it.any { f -> f.id == i.id }) i.copy(isChecked = true) else i
            }.orEmpty()
        }
    }

    fun setCameras(cameras: Array<CameraItem>) {
        original = cameras.toList()
        all.value = cameras.toList()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a pending update so its callbacks no longer set state after the ViewModel is
        // gone.
        compositeDisposable.clear()
    }

    private fun filterCameras(list: List<CameraItem>?, s: String?): List<CameraItem>? {
        return when (s) {
            null -> list
            else -> list?.filter { it.name.trim().contains(s.trim(), true) }
        }
    }
}
