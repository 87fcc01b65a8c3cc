/*
 * Holds the state of a camera-grouped video search: a start time and a list of attribute filters,
 * each exposed as a StateFlow. The chip builders receive the filter state and refreshDateTime.
 * searchCameras reads the current values of both states to request paged hits from the repository,
 * and returns a single null until setDateTime has been called. mapToViewPagerItems then turns each
 * camera result into a thumbnail item.
 */
package com.lornelix.core.ui.video_search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import androidx.paging.map
import com.lornelix.core.api.video_search.repository.HitsRepositoryV3
import com.lornelix.core.api.video_search.repository.VideoSearchRepository
import com.lornelix.core.component.thumbnail.EenThumbnailGridRecyclerView
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.CamerasHitsResultsItem
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.api.VideoSearchApiV3
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import org.joda.time.DateTime

class VideoSearchCamerasViewModel @JvmOverloads constructor(
    database: VMSDatabase,
    videoSearchAPIV3: VideoSearchApiV3 = ApiClient.retrofit.create(VideoSearchApiV3::class.java),
    private val hitsRepository: VideoSearchRepository = HitsRepositoryV3(database, videoSearchAPIV3)
) : ViewModel() {

    /**
     * Stays null until setDateTime runs, and while it is null searchCameras yields no paging data.
     */
    private val dateTimeState: MutableStateFlow<DateTime?> =
        MutableStateFlow(null) //THIS IS THE INITIAL DATE TIME

    val dateTimeFlow: StateFlow<DateTime?> = dateTimeState


    /**
     * The list is always replaced, never mutated in place, so every change is a new value that the
     * flow emits.
     */
    private val filtersState: MutableStateFlow<List<Attributes>> =
        MutableStateFlow(defaultFilters)

    val filtersFlow: StateFlow<List<Attributes>> = filtersState

    /**
     * Copies the list, inserts at index, and then publishes the copy. With the four defaults and
     * index 0, two new filters land at positions 0 and 1 and the defaults shift to 2 through 5.
     * index must lie between 0 and the current size, or addAll throws IndexOutOfBoundsException.
     */
    fun addFilters(filters: List<Attributes>, index: Int = 0) {

        filtersState.value = filtersState.value.toMutableList().apply {
            addAll(index, filters)
        }
    }

    fun setDateTime(dateTime: DateTime) {

        dateTimeState.value = dateTime
    }

    /**
     * Only Person and Vehicle have a default attribute, and any other type yields null.
     */
    fun defaultAttributesFor(type: VideoSearchType): Attributes? {

        return when (type) {

            VideoSearchType.Person -> Attributes.PersonFilter()
            VideoSearchType.Vehicle -> Attributes.VehicleFilter()
            else -> null
        }
    }

    fun getChipItems(
        onClickListener: ((VideoSearchType) -> Unit) = {}
    ): List<EenVideoSearchFilterChipGroup.ChipItem> {

        return getCamerasChipItems(
            filtersState,
            this::refreshDateTime,
            onClickListener
        )
    }

    /**
     * Types other than Person and Vehicle have no chip list and return null.
     */
    fun getChipItemsForType(type: VideoSearchType): List<EenVideoSearchFilterChipGroup.ChipItem>? {

        return when (type) {
            VideoSearchType.Person -> getPersonChipItems()
            VideoSearchType.Vehicle -> getVehicleChipItems()
            else -> null
        }
    }

    /**
     * Keeps every filter that is not equal to a freshly built PersonFilter or VehicleFilter, so
     * the result depends on how Attributes defines equality.
     */
    fun getOtherFilters(): List<Attributes> {

        return filtersState.value.filter { attribute ->

            attribute != Attributes.PersonFilter() && attribute != Attributes.VehicleFilter()
        }
    }

    /**
     * Both states are read once, at call time, so later changes need a new call. With no time set,
     * it returns flowOf(null), a flow that emits one null.
     */
    fun searchCameras(): Flow<PagingData<CamerasHitsResultsItem>?> {

        return dateTimeState.value?.let {

            hitsRepository.getCamerasHitsPagingData(
                from = it,
                attributes = filtersState.value
            )
        } ?: flowOf(null)
    }

    fun getPersonChipItems(): List<EenVideoSearchFilterChipGroup.ChipItem> {

        return getCamerasPersonChipItems(filtersState, this::refreshDateTime)
    }

    fun getVehicleChipItems(): List<EenVideoSearchFilterChipGroup.ChipItem> {

        return getCamerasVehicleChipItems(filtersState, this::refreshDateTime)
    }

    /**
     * Each result becomes one thumbnail built from its first hit only. If hits is null or empty,
     * the id, name, camera id and timestamp are null, while count still comes from the result.
     */
    fun mapToViewPagerItems(pagingData: PagingData<CamerasHitsResultsItem>?): PagingData<EenThumbnailGridRecyclerView.ThumbnailItem>? {

        return pagingData?.map { hitsResultsItem: CamerasHitsResultsItem ->

            val firstHit = hitsResultsItem.hits?.firstOrNull()

            val cameraName = firstHit?.cameraDetails?.cameraName
            val cameraId = firstHit?.cameraDetails?.cameraId

            EenThumbnailGridRecyclerView.ThumbnailItem(
                firstHit?.id,
                cameraName,
                cameraId,
                firstHit?.timestamp,
                hitsResultsItem.count,
                true
            )
        }
    }

    /**
     * If the time is already null, the state simply stays null and nothing new is emitted.
     */
    fun refreshDateTime() {

        // Clear and restore the value so the state flow emits the same date time again
        dateTimeState.value = dateTimeState.value.let {
            // The current time was captured as it before this clear, so the outer assignment can
            // still restore it afterwards.
            dateTimeState.value = null
            it
        }
    }

    /**
     * Restores the defaults and then forces a re-emission of the time, so collectors of
     * dateTimeFlow are notified even when the time is unchanged.
     */
    fun resetFilters() {

        filtersState.value = defaultFilters
        refreshDateTime()
    }

    companion object {

        /**
         * Holds cameras, tags, locations and ROIs filters; the defaults include no Person or
         * Vehicle filter.
         */
        val defaultFilters = listOf(
            Attributes.CamerasFilter(),
            Attributes.TagsFilter(),
            Attributes.LocationsFilter(),
            Attributes.RoisFilter()
        )
    }
}
