package com.lornelix.core.ui.dashboard.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.device.MultiCameraApi
import com.lornelix.core.api.device.MultiCameraListApi
import com.lornelix.core.api.device.MultiCameraRepositoryV3
import com.lornelix.core.model.device.MultiCamera
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * ViewModel for the Multi Camera feature.
 *
 * This ViewModel is responsible for handling the logic related to displaying and managing multi-camera data.
 * 
 * @property repository Repository providing the multi-camera paging data.
 *
 * @constructor Creates an instance of DashboardMultiCamerasViewModel.
 */
class DashboardMultiCamerasViewModel(
    api: MultiCameraApi = ApiClient.retrofit.create(MultiCameraApi::class.java),
    val repository: MultiCameraListApi = MultiCameraRepositoryV3(api)
) : ViewModel() {

    /**
     * Holds the last created state flow of multi-camera paging data.
     */
    private var multiCameras: StateFlow<PagingData<MultiCamera>>? = null

    /**
     * Scope running the last created multi-camera flow, a child of viewModelScope.
     */
    private var multiCamerasScope: CoroutineScope? = null

    private fun newMultiCamerasScope(): CoroutineScope {
        multiCamerasScope?.cancel()
        return CoroutineScope(
            viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job])
        ).also { multiCamerasScope = it }
    }

    /**
     * Mutable state flow to store the query string for filtering the multi-camera results.
     * 
     * This allows for dynamic updates to the query that will affect the multi-camera list.
     */
    private val mutableQuery = MutableStateFlow<String?>(null)

    /**
     * Exposes the current query as a state flow.
     * 
     * This is used to reactively update the list of multi-cameras based on the current search query.
     */
    val query: StateFlow<String?> = mutableQuery

    /**
     * Fetches and caches the list of multi-cameras based on the provided search query.
     *
     * This method retrieves the multi-cameras paging data from the repository and caches it
     * using the [cachedIn] extension within a child scope of viewModelScope. The multi-cameras are requested
     * with specific inclusion options (STATUS, DEVICE_INFO, and EFFECTIVE_PERMISSIONS) to ensure
     * they have the necessary information for display. The result is then stored in a state
     * flow using [stateIn], allowing it to be collected by other parts of the app.
     *
     * @param text The optional search query string to filter the multi-cameras.
     */
    fun getMultiCameras(text: String?) = query.transformLatest {
        // transformLatest cancels the previous paging flow whenever query changes. text is fixed
        // for this call, so a new search text needs a new call.
        emitAll(
            repository.getMultiCamerasPaging(
                includes = listOf(
                    MultiCamera.Include.STATUS,
                    MultiCamera.Include.DEVICE_INFO,
                    MultiCamera.Include.EFFECTIVE_PERMISSIONS
                ),
                secondaryQuery = text,
                query = it
            )
        )
    }.let { flow ->
        val scope = newMultiCamerasScope()
        flow.cachedIn(scope).stateIn(
            scope,
            SharingStarted.Lazily,
            PagingData.empty()
        )
    }.also {
        // Each call builds a new flow and replaces the stored one. With SharingStarted.Lazily,
        // each flow starts on its first subscriber and runs until the next call or until
        // viewModelScope is cancelled.
        multiCameras = it
    }

    /**
     * Updates the query value to filter the multi-camera results.
     *
     * @param query The new search query string; a blank value resets the query to null.
     */
    fun setQuery(query: String) {
        // Blank or whitespace-only input such as "  " becomes null, so the repository never gets
        // an empty query. StateFlow ignores a value equal to the current one, so setting the same
        // query again does not reload.
        mutableQuery.value = query.ifBlank {
            null
        }
    }
}
