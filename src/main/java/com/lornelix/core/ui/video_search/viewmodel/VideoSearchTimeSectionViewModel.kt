/*
 * Builds a cached, paged stream of search hits for a time window and a set of attribute filters,
 * and derives chip lists and time labels for display. Filters live in two state flows, selected
 * and extra. The paging flow is rebuilt whenever the selected filters change or refresh() bumps a
 * counter, and each rebuild queries the repository with both lists joined. `from` and `to` must be
 * assigned before the paging flow is collected or the time text is read.
 */
package com.lornelix.core.ui.video_search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.lornelix.core.api.video_search.repository.HitsRepositoryV3
import com.lornelix.core.api.video_search.repository.VideoSearchRepository
import com.lornelix.core.component.thumbnail.EenThumbnailGridRecyclerView
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.HitsItem
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.api.VideoSearchApiV3
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class VideoSearchTimeSectionViewModel @JvmOverloads constructor(
    database: VMSDatabase,
    videoSearchAPIV3: VideoSearchApiV3 = ApiClient.retrofit.create(VideoSearchApiV3::class.java),
    private val hitsRepository: VideoSearchRepository = HitsRepositoryV3(
        database,
        videoSearchAPIV3
    )
) : ViewModel() {

    companion object {
        /**
         * Joda pattern for an hour with its AM/PM marker, for example "3 PM".
         */
        const val hourFormat = "h a"
        const val dateFormat = "MMM dd, yyyy"
        /**
         * Used by resetFilters and compared by list equality in the two default checks, so element
         * order matters.
         */
        private val defaultFilters = listOf(
            Attributes.CamerasFilter(),
            Attributes.TagsFilter(),
            Attributes.LocationsFilter(),
            Attributes.RoisFilter()
        )
    }

    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var from: DateTime
    lateinit var to: DateTime

    /**
     * Read at call time by createTypeFilter, so set it before calling resetFilters or addFilters.
     */
    var searchType: VideoSearchType = VideoSearchType.Person

    private val _selectedFilters = MutableStateFlow<List<Attributes>>(emptyList())

    val selectedFiltersFlow: StateFlow<List<Attributes>> =
        _selectedFilters

    private val _extraFilters = MutableStateFlow<List<Attributes>>(emptyList())

    val extraFiltersFlow: StateFlow<List<Attributes>> =
        _extraFilters

    /**
     * Starts true, so a query gets withAll = true only when refresh() ran since the last query.
     */
    private var refreshPending = true

    private val refreshCount = MutableStateFlow(0)

    @OptIn(ExperimentalCoroutinesApi::class)
    val hitsPagingFlow = combine(selectedFiltersFlow, refreshCount) { _, _ -> }.flatMapLatest {
        createHitsPagingFlow(from, to)
    }

    val extraChipItems: List<EenVideoSearchFilterChipGroup.ChipItem>
        get() = getPersonQueryChipItems(_extraFilters.value) + getVehicleQueryChipItems(_extraFilters.value) + getTextQueryChipItems(_extraFilters.value)

    val selectedChipItems: List<EenVideoSearchFilterChipGroup.ChipItem>
        get() = getSharedChipItems(_selectedFilters)

    val selectedSummaryChipItems: List<EenVideoSearchFilterChipGroup.ChipItem>
        get() = getVehicleChipItems(_selectedFilters)

    fun getCamerasChipItems(onClickListener: (VideoSearchType) -> Unit = {}) =
        getCamerasChipItems(_selectedFilters, onClickListener = onClickListener)

    val personChipItems: List<EenVideoSearchFilterChipGroup.ChipItem>
        get() = getCamerasPersonChipItems(_selectedFilters)

    val vehicleChipItems: List<EenVideoSearchFilterChipGroup.ChipItem>
        get() = getCamerasVehicleChipItems(_selectedFilters)

    val locationChipItems: List<EenVideoSearchFilterChipGroup.ChipItem>
        get() = getPersonChipItems(_selectedFilters)

    /**
     * A null result is dropped by listOfNotNull in resetFilters and addFilters.
     */
    fun createTypeFilter(): Attributes? {
        return when (searchType) {
            VideoSearchType.Person -> Attributes.PersonFilter()
            VideoSearchType.Vehicle -> Attributes.VehicleFilter()
            else -> null
        }
    }

    fun getChipItemsForType(type: VideoSearchType): List<EenVideoSearchFilterChipGroup.ChipItem>? {
        return when (type) {
            VideoSearchType.Person -> personChipItems
            VideoSearchType.Vehicle -> vehicleChipItems
            else -> null
        }
    }

    /**
     * Keeps only id, camera name, camera id and timestamp of each hit; a null receiver yields
     * null.
     */
    fun PagingData<HitsItem>?.mapHitsItemToThumbnailRecyclerViewItem(): PagingData<EenThumbnailGridRecyclerView.ThumbnailItem>? =
        this?.map { item ->
            EenThumbnailGridRecyclerView.ThumbnailItem(
                item.id,
                item.cameraDetails?.cameraName,
                item.cameraDetails?.cameraId,
                item.timestamp
            )
        }

    fun refresh() {
        refreshPending = false
        // Bump the refresh counter so the paging flow is recreated
        refreshCount.value = refreshCount.value + 1
    }

    fun resetFilters() {
        // With Person as the search type, this gives PersonFilter followed by the four default
        // filters.
        _selectedFilters.value = listOfNotNull(createTypeFilter()) + defaultFilters
        _extraFilters.value = emptyList()
    }

    fun addFilters(filters: List<Attributes>) {
        // A list that already holds a person or vehicle filter is stored unchanged, so no second
        // type filter is prepended.
        _selectedFilters.value = if (filters.containPersonOrVehicleFilter())
            filters
        else
            (listOfNotNull(createTypeFilter()) + filters)
    }

    fun setExtraFilters(filters: List<Attributes>) {
        _extraFilters.value = filters
    }

    /**
     * Empty counts as default; otherwise the list must equal defaultFilters element by element.
     */
    val isDefaultFilters
        get() = _selectedFilters.value.isEmpty() || _selectedFilters.value == defaultFilters

    val isExtraFiltersDefault
        get() = _extraFilters.value.isEmpty() || _extraFilters.value == defaultFilters

    /**
     * Averages the millis: from 0 and to 86,400,000 give 43,200,000. It is formatted in the
     * default zone.
     */
    val midDateText
        get() = DateTime((from.millis + to.millis) / 2).toString(dateFormat)

    fun formatTimeRange(
        nowString: String,
        now: DateTime = DateTime(),
        zone: DateTimeZone = DateTimeZone.getDefault(),
        locale: Locale = Locale.getDefault()
    ) = buildString {
        append(from.withZone(zone).toString(hourFormat, locale))
        append(" - ")
        // A past end such as 14:59:59 gets one second added and shows as "3 PM". An end at or
        // after now shows nowString.
        append(if (to.isBefore(now)) to.plusSeconds(1).withZone(zone).toString(hourFormat, locale) else nowString)
    }

    fun List<Attributes>.containPersonOrVehicleFilter(): Boolean =
        any { it is Attributes.PersonFilter || it is Attributes.VehicleFilter }

    /**
     * Each call builds a new repository flow cached in viewModelScope, so the paged data outlives
     * configuration changes.
     */
    private fun createHitsPagingFlow(start: DateTime, end: DateTime): Flow<PagingData<HitsItem>> {
        val flow = hitsRepository.getGroupsHitsPagingData(
            to = end,
            from = start,
            attributes = _selectedFilters.value + _extraFilters.value,
            withAll = !refreshPending
        )
            .cachedIn(viewModelScope)
        // Resets the flag right after reading it, so only the first query after refresh() asks for
        // all results.
        refreshPending = true
        return flow
    }
}
