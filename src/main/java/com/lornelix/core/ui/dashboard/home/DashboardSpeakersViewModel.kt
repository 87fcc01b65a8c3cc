/*
 * Supplies a paged list of speakers for a dashboard screen and re-runs the query whenever the
 * search text or sort order changes. Request settings live in a state flow seeded from the
 * session's saved device sort. getSpeakers turns each settings value into a repository paging
 * query and caches the result in the view model scope. sortBy hands the first sort option to the
 * sort use case, then replaces the sort list, while updateQuery changes only the search text.
 */
package com.lornelix.core.ui.dashboard.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.device.SpeakerApi
import com.lornelix.core.api.device.SpeakerListApi
import com.lornelix.core.api.device.SpeakerRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.RequestSettings
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Speaker
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.custom_sort.UpdateDeviceSortUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardSpeakersViewModel(
    api: SpeakerApi = ApiClient.retrofit.create(SpeakerApi::class.java),
    val repository: SpeakerListApi = SpeakerRepositoryV3(api),
    sessionManager: SessionManager = SessionManager,
    private val updateDeviceSortUseCase: UpdateDeviceSortUseCase = UpdateDeviceSortUseCase()
) : ViewModel() {

    // Cached paging flow, built once on the first request
    private var speakers: Flow<PagingData<Speaker>>? = null

    /**
     * listOfNotNull leaves the sort list empty when there is no saved config or no device sort.
     */
    private val _requestSettings = MutableStateFlow(
        RequestSettings(
            sortOptions = listOfNotNull(
                sessionManager.savedSortConfig?.deviceSort
            )
        )
    )

    val requestSettings: StateFlow<RequestSettings> = _requestSettings.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getSpeakers(bridgeId: String): Flow<PagingData<Speaker>> {
        // After the first call, the cached flow is returned as is, so later calls reuse the first
        // bridgeId. flatMapLatest cancels the running query when new settings arrive.
        return speakers ?: requestSettings.flatMapLatest {
            repository.getSpeakersPaging(
                includes = listOf(Speaker.Include.STATUS, Speaker.Include.EFFECTIVE_PERMISSIONS),
                fields = bridgeId,
                search = it.searchQuery,
                sort = it.sortOptions.firstOrNull()
            )
        }.cachedIn(viewModelScope).also { speakers = it }
    }

    /**
     * An empty list is ignored, so the saved sort and the current settings stay as they are.
     */
    fun sortBy(sortOptions: List<Sort>) = viewModelScope.launch {
        if (sortOptions.isEmpty()) {
            return@launch
        }
        updateDeviceSortUseCase(sortOptions[0])
        _requestSettings.update { it.copy(sortOptions = sortOptions) }
    }

    /**
     * Each new value reaches getSpeakers through requestSettings and starts a fresh paging query
     * with the current sort.
     */
    fun updateQuery(query: String) {
        _requestSettings.update { currentVal ->
            currentVal.copy(searchQuery = query)
        }
    }
}
