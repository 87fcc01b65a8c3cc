/*
 * Backs a screen for choosing which cameras go into a layout, and saves the choice as layout
 * panes. `loadLayout` seeds the in-memory pane list, and `updatePane` adds or removes panes as
 * rows are toggled, keeping the camera count flow in step. `updateLayout` sends a snapshot of that
 * list and emits the outcome on the error flow. Search and sort changes go into one
 * request-settings flow, which `getCameras` turns into a paged camera list.
 */
package com.lornelix.core.ui.layouts_tags_new.add_cameras

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.component.row.EenDeviceRowViewModel
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.RequestSettings
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.layout.LayoutPaneV3
import com.lornelix.core.model.layout.LayoutUpdate
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.use_case.api.layout.UpdateLayoutUseCase
import com.lornelix.core.use_case.custom_sort.UpdateDeviceSortUseCase
import com.lornelix.core.use_case.device.camera.CameraPagingUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class LayoutsAddCamerasViewModel(
    private val getCameras: CameraPagingUseCase = CameraPagingUseCase(),
    private val updateLayout: UpdateLayoutUseCase = UpdateLayoutUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val sessionManager: SessionManager = SessionManager,
    private val updateDeviceSortUseCase: UpdateDeviceSortUseCase = UpdateDeviceSortUseCase(),
) : ViewModel() {
    /**
     * Starts from the saved device sort, or ascending name. `getCameras` reads `sortOptions[0]`,
     * so this list must never be empty.
     */
    private val mutableRequestSettings = MutableStateFlow(
        RequestSettings(
            sortOptions = listOf(sessionManager.savedSortConfig?.deviceSort ?: Sort.ASCENDING_NAME),
        ),
    )
    private val requestSettingsFlow: StateFlow<RequestSettings> = mutableRequestSettings.asStateFlow()

    /**
     * Carries each `updateLayout` outcome. With no replay, an outcome emitted while nobody
     * collects is dropped.
     */
    private val errors = MutableSharedFlow<Outcome<Throwable>>()
    /**
     * Set by the first `loadLayout` call that gets a non-null layout, and then never changes.
     */
    private var layoutId: String? = null
    /**
     * Removal assigns a new list here, so a list returned earlier by `getPanes` no longer follows
     * later removals.
     */
    private var panes: MutableList<LayoutPaneV3> = mutableListOf()
    private val _selectedCameraIdsFlow: MutableStateFlow<List<String>> = MutableStateFlow(listOf())
    private val selectedCameraIdsFlow: StateFlow<List<String>> = _selectedCameraIdsFlow
    private val _cameraCountFlow = MutableStateFlow(0)
    private val cameraCountFlow: StateFlow<Int> = _cameraCountFlow

    fun isSortHeader(header: Int): Boolean {
        // Compares against the saved sort config, not the sort held in the request settings.
        return header == getDeviceSort().header
    }

    /**
     * An empty list is ignored. Otherwise only the first option is persisted, and the full list
     * then restarts paging through `flatMapLatest`.
     */
    fun sortBy(sortOptions: List<Sort>): Job {
        return viewModelScope.launch {
            if (sortOptions.isNotEmpty()) {
                updateDeviceSortUseCase(sortOptions[0])
                mutableRequestSettings.update { it.copy(sortOptions = sortOptions) }
            }
        }
    }

    fun setSelectedCameras(cameras: List<Camera>) {
        // The appended millisecond timestamp makes each list unequal to the last, so the state
        // flow emits even when the same cameras are chosen again.
        _selectedCameraIdsFlow.value =
            cameras.map { it.id } + System.currentTimeMillis().toString()
    }

    fun updateLayout(id: String): Job {
        // Copied before launching, so pane edits made while the request runs on the dispatcher do
        // not change what is sent.
        val panesSnapshot = panes.toMutableList()
        return viewModelScope.launch(dispatcher) {
            val result = updateLayout.updateLayout(id, LayoutUpdate(panes = panesSnapshot))
            errors.emit(result)
        }
    }

    fun updatePane(add: Boolean, name: String, cameraId: String, compositeId: String?) {
        when (add) {
            true -> {
                // The new id is one past the highest existing id, or 0 for an empty list; ids 0
                // and 3 give 4.
                val nextId = (panes.maxOfOrNull { it.id }?.plus(1)) ?: 0L
                panes.add(LayoutPaneV3(nextId, name, 1, cameraId, compositeId))
            }

            false -> {
                // Drops every pane with this camera id and an equal composite id, duplicates
                // included.
                panes =
                    panes.filterNot { it.cameraId == cameraId && (it.compositeId == compositeId || (it.compositeId == null && compositeId == null)) }
                        .toMutableList()
            }
        }
        // Runs after both adding and removing, so the count always matches the pane list size.
        setCameraCount(panes.size)
    }

    fun setSearchQuery(query: String) {
        mutableRequestSettings.update {
            it.copy(searchQuery = query)
        }
    }

    fun setCameraCount(count: Int) {
        _cameraCountFlow.value = count
    }

    fun clearPanes() {
        // Leaves the camera count flow and `layoutId` unchanged.
        panes.clear()
    }

    fun getCameras(): Flow<PagingData<Camera>> {
        // Each call builds a new flow cached in `viewModelScope`. A new search or sort cancels the
        // previous paging source.
        return requestSettingsFlow.flatMapLatest { requestSettings ->
            getCameras.getCamerasPaging(
                includes = cameraIncludes,
                query = requestSettings.searchQuery,
                sort = requestSettings.sortOptions[0],
            )
        }.cachedIn(viewModelScope)
    }

    fun getDispatcher() = dispatcher

    fun getPanes() = panes

    /**
     * Rebuilds the row selection keys from the current panes, pairing camera id with composite id.
     */
    fun getSelectedDeviceRows() = panes.map {
        EenDeviceRowViewModel.DeviceSelected(
            id = it.cameraId,
            compositeId = it.compositeId,
        )
    }.toMutableSet()

    fun getErrors(): SharedFlow<Outcome<Throwable>> = errors

    fun getRequestSettings() = requestSettingsFlow

    fun getCameraCountFlow() = cameraCountFlow

    fun getDeviceSort() = sessionManager.savedSortConfig?.deviceSort ?: Sort.ASCENDING_NAME

    fun getSelectedCameraIdsFlow() = selectedCameraIdsFlow

    fun loadLayout(layout: LayoutV3?) {
        // Only the first layout passed in is loaded
        if (layoutId == null) {
            // A null layout leaves `layoutId` null and empties the panes, so a later call can
            // still load a layout.
            layoutId = layout?.id
            panes.clear()
            panes.addAll(layout?.panes ?: mutableListOf())
        }
    }

    companion object {
        /**
         * Extra camera data requested with every paging call.
         */
        private val cameraIncludes = listOf(
            Camera.Include.STATUS,
            Camera.Include.DEVICE_INFO,
            Camera.Include.CAPABILITIES,
            Camera.Include.EFFECTIVE_PERMISSIONS,
            Camera.Include.SHARE_DETAILS,
        )
    }
}
