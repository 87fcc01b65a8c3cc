/*
 * Supplies a dashboard screen with a paged, searchable, sortable camera list and a way to switch
 * cameras on or off. The settings state flow holds the search query and sort options, and
 * getCameras turns each new settings value into a paging flow, reusing the last one when the
 * bridge, cloud flag, search and sort all match. sortBy, setSearchQuery and updateSortFromSession
 * change settings, which restarts the camera flow. The result of each on/off request is emitted on
 * errors, whether it succeeded or failed.
 */
package com.lornelix.core.ui.dashboard.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.RequestSettings
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.custom_sort.UpdateDeviceSortUseCase
import com.lornelix.core.use_case.device.camera.TurnOnOffCameraUseCase
import com.lornelix.core.util.AccessRights
import com.lornelix.core.util.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardCamerasViewModel(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    val repository: CameraDataApi = CameraRepositoryV3(api),
    val permissions: AccessRights = SessionManager.permissionSummary,
    private val turnOnOffCameraUseCase: TurnOnOffCameraUseCase = TurnOnOffCameraUseCase(),
    private val sessionManager : SessionManager = SessionManager,
    private val updateDeviceSortUseCase: UpdateDeviceSortUseCase = UpdateDeviceSortUseCase()
) : ViewModel() {

    /**
     * This is the cache key. Data class equality compares all four fields, so a change in any of
     * them forces a new repository request.
     */
    private data class Config(
        val bridgeId: String?,
        val directToCloud: Boolean? = null,
        val search: String = "",
        val sort: List<Sort?>? = null,
    )
    private data class State(val config: Config, val flow: Flow<PagingData<Camera>>)
    /**
     * Only the most recent config and its flow are kept, so switching back to an earlier bridge or
     * query rebuilds the flow.
     */
    private var cachedState: State? = null

    /**
     * This flow has no replay or buffer, so a result emitted while nothing is collecting is lost.
     */
    private val mutableErrors: MutableSharedFlow<Result<Int, Throwable>> = MutableSharedFlow()
    val errors: SharedFlow<Result<Int, Throwable>> = mutableErrors.asSharedFlow()

    /**
     * The list starts with a single element, the saved sort or ASCENDING_NAME when none is saved.
     */
    private val mutableSettings = MutableStateFlow(
            RequestSettings(
                sortOptions = listOf(sessionManager.savedSortConfig?.deviceSort ?: Sort.ASCENDING_NAME)
            )
        )
    val settings = mutableSettings.asStateFlow()

    /**
     * transformLatest stops forwarding the previous paging flow as soon as settings change, so the
     * collector sees pages for the current settings only.
     */
    fun getCameras(bridgeId: String?, directToCloud: Boolean? = null) = settings.transformLatest { settings ->
        val config =
            Config(
                bridgeId = bridgeId,
                directToCloud = directToCloud,
                search = settings.searchQuery,
                sort = settings.sortOptions
            )
        // Reuse the cached paging flow while the request config is unchanged
        val state = cachedState.takeIf { it?.config == config } ?: run {
            // Pages of 20 are requested. Only the first sort option is sent, although the whole
            // list is part of the config, so [A, B] and [A] trigger separate but identical
            // requests.
            val flow = repository.getCamerasPaging(
                listOf(
                    Camera.Include.STATUS,
                    Camera.Include.DEVICE_INFO,
                    Camera.Include.CAPABILITIES,
                    Camera.Include.EFFECTIVE_PERMISSIONS,
                    Camera.Include.SHARE_DETAILS
                ),
                20,
                bridgeId,
                settings.searchQuery,
                null,
                null,
                directToCloud,
                settings.sortOptions[0],
                    ).cachedIn(viewModelScope)
            // cachedIn ties the flow to viewModelScope, so collecting the cached flow again
            // replays its loaded pages instead of starting from scratch.
            State(config, flow).also {
                cachedState = it
            }
        }
        emitAll(state.flow)
    }

    /**
     * Replaces the sort list with a single element from the session, which drops any extra options
     * that sortBy set.
     */
    fun updateSortFromSession(){
        mutableSettings.update {
            it.copy(
                sortOptions = listOf(sessionManager.savedSortConfig?.deviceSort ?: Sort.ASCENDING_NAME)
            )
        }
    }
    fun sortBy(sortOptions: List<Sort>): Job =
        viewModelScope.launch {
            // This guard keeps sortOptions non-empty, which the sortOptions[0] read in getCameras
            // relies on.
            if (sortOptions.isEmpty()) return@launch
            // The use case receives only the first option and runs before settings change, so the
            // list reloads only after it returns.
            updateDeviceSortUseCase(sortOptions.first())
            mutableSettings.update {
                it.copy(
                    sortOptions = sortOptions
                )
            }
        }

    /**
     * The request runs on the IO dispatcher, off the main thread.
     */
    fun turnOnOffCamera(id: String, isOn: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        val result = turnOnOffCameraUseCase.turnOnOffCamera(id, isOn)
        mutableErrors.emit(result)
    }
    /**
     * Changing the query yields a new config, so getCameras requests a fresh paging flow.
     */
    fun setSearchQuery(query: String) {
        mutableSettings.update {
            it.copy(
                searchQuery = query
            )
        }
    }

}
