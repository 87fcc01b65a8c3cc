/*
 * Loads the selectable camera filter values for a video search and exposes them as a state flow
 * that moves from Loading to Fetched or Error. fetchData stops making requests once a fetch has
 * succeeded, and it puts an "Any" entry first, which starts out selected. updateSelectedItems
 * replaces that selection and isAnySelected reads it back, but selection changes are dropped until
 * the state is Fetched.
 */
package com.lornelix.core.ui.video_search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.VideoSearchApiV3
import com.lornelix.core.api.video_search.repository.FiltersRepositoryV3
import com.lornelix.core.api.video_search.repository.VideoSearchFilterRepository
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.CamerasFilterValue
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.lornelix.core.util.capitalizeWords

class VideoSearchFilterBottomSheetDialogViewModel(
    apiV3: VideoSearchApiV3 = ApiClient.retrofit.create(VideoSearchApiV3::class.java),
    private val filtersRepository: VideoSearchFilterRepository = FiltersRepositoryV3(apiV3),
) : ViewModel() {
    sealed class FilterState {
        object Loading : FilterState() // The filter list is currently fetching

        object Error : FilterState()

        data class Fetched(
            val filters: List<CamerasFilterValue>,
            val selectedItems: List<CamerasFilterValue> = filters.firstOrNull()?.let { listOf(it) } ?: emptyList(),
        ) : FilterState()
    }

    private val stateFlow = MutableStateFlow<FilterState>(FilterState.Loading)
    val state: StateFlow<FilterState> = stateFlow

    fun fetchData(
        videoSearchType: VideoSearchType,
        filters: List<Attributes>,
        selectedAttribute: String,
    ) = viewModelScope.launch {
        // Do not re-fetch if we already have the results
        if (stateFlow.value is FilterState.Fetched) {
            // Only Fetched stops a new request, so a call made after Error or during Loading
            // fetches again.
            return@launch
        }

        stateFlow.value = FilterState.Loading
        try {
            val attrFilters = when (videoSearchType) {
                VideoSearchType.Person -> Attributes.PersonFilter()
                VideoSearchType.Vehicle -> Attributes.VehicleFilter()
                else -> null
            }
            // A Person search with two incoming attributes sends three; for other types the
            // appended null is removed by filterNotNull.
            val additionalFilters = filters + attrFilters
            val response = filtersRepository.getCamerasFilterValues(videoSearchType.value, additionalFilters.filterNotNull(), selectedAttribute)

            val filterValues = response.values.map { CamerasFilterValue(it.id, it.name.capitalizeWords()) }

            stateFlow.value = FilterState.Fetched(
                filters = listOf(ANY_FILTER_VALUE) + filterValues,
            )
        } catch (exception: Exception) {
            // Any exception from the repository call or the mapping ends in Error rather than
            // leaving the state at Loading.
            stateFlow.value = FilterState.Error
        }
    }

    fun updateSelectedItems(selectedItems: List<CamerasFilterValue>) {
        val state = stateFlow.value
        if (state is FilterState.Fetched) {
            stateFlow.value =
                state.copy(
                    selectedItems = selectedItems,
                )
        }
    }

    val isAnySelected: Boolean
        get() = (stateFlow.value as? FilterState.Fetched)?.let {
            // An empty selection or exactly ["Any"] counts as Any, but ["Any", x] does not,
            // because list equality compares the whole list.
            it.selectedItems.isNullOrEmpty() || it.selectedItems == listOf(ANY_FILTER_VALUE)
        } ?: true

    companion object {
        val ANY_FILTER_VALUE = CamerasFilterValue(id = "*", name = "Any")
    }
}
