/*
 * Holds the filter, date and cache state behind a time-breakdown video search screen and turns it
 * into repository requests. Primary filters, query-derived secondary filters and the selected date
 * live in StateFlows; the search type adds a Person or Vehicle filter whenever a request is built.
 * fetchAggregates loads whole-day counts, and getHitsPagingFlow pages the hits for one thumbnail
 * interval. clearCacheFlags sets a shared refresh status so that the next aggregates call skips
 * subgroups and the next hits request per known item passes withAll. Search history is saved and
 * read per user through a local repository.
 */
package com.lornelix.core.ui.video_search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.map
import com.lornelix.core.api.VideoSearchApiV3
import com.lornelix.core.api.video_search.repository.AggregatesRepository
import com.lornelix.core.api.video_search.repository.AggregatesRepositoryV3
import com.lornelix.core.api.video_search.repository.FiltersRepositoryV3
import com.lornelix.core.api.video_search.repository.HitsRepositoryV3
import com.lornelix.core.api.video_search.repository.LocalSearchHistoryRepository
import com.lornelix.core.api.video_search.repository.VideoSearchFilterRepository
import com.lornelix.core.api.video_search.repository.VideoSearchHistoryRepository
import com.lornelix.core.api.video_search.repository.VideoSearchRepository
import com.lornelix.core.component.thumbnail.EenThumbnailRecyclerView
import com.lornelix.core.component.thumbnail.EenThumbnailViewPager
import com.lornelix.core.component.video_search.EenSearchHistoryRecyclerView
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.AggregatesItem
import com.lornelix.core.model.video_search.response.HitsItem
import com.lornelix.core.model.video_search.response.SearchHistoryItem
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.ThrowableResult
import com.google.gson.Gson
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import java.util.Locale

class VideoSearchTimeBreakupViewModel @JvmOverloads constructor(
    database: VMSDatabase,
    videoSearchAPIV3: VideoSearchApiV3 = ApiClient.retrofit.create(VideoSearchApiV3::class.java),
    private val hitsRepository: VideoSearchRepository = HitsRepositoryV3(database, videoSearchAPIV3),
    private val aggregatesRepository: AggregatesRepository = AggregatesRepositoryV3(database, videoSearchAPIV3),
    private val filtersRepository: VideoSearchFilterRepository = FiltersRepositoryV3(videoSearchAPIV3),
    private val searchHistoryRepository: VideoSearchHistoryRepository = LocalSearchHistoryRepository(database)
) : ViewModel() {

    companion object {
        /**
         * In the shown code this is the default limit for search-history lookups.
         */
        const val PAGE_SIZE = 4
        /**
         * Order matters: hasDefaultAttributes compares whole lists, so the same filters in another
         * order do not count as default.
         */
        private val DEFAULT_FILTERS: List<Attributes> = listOf(
            Attributes.CamerasFilter(),
            Attributes.TagsFilter(),
            Attributes.LocationsFilter(),
            Attributes.RoisFilter(),
        )
    }

    /**
     * Read as the default by createAttributesForType, so it decides which type filter
     * resetFilters, fetchAggregates and getHitsPagingFlow add.
     */
    var searchType: VideoSearchType = VideoSearchType.Person

    /**
     * One of the three conditions in isSearchable.
     */
    var isReady: Boolean = true

    var isSecondarySearch: Boolean = false

    /**
     * False until the screen's first view was set up; later views (coming back from results) clear
     * the search bar's focus.
     */
    var isLocal: Boolean = false

    /**
     * Cleared once an aggregates result has been shown.
     */
    var isRequestInProgress: Boolean = false

    fun setAttributes(filters: List<Attributes>) {
        attributesState.value = filters
    }

    fun setSecondaryAttributes(filters: List<Attributes>) {
        secondaryAttributesState.value = filters
    }

    /**
     * Every item already in the map is flipped to false, so its next getHitsPagingFlow call passes
     * withAll = true once. Items not yet in the map stay absent and keep using the cache.
     * isRefreshing makes the next fetchAggregates request omit subgroups.
     */
    public fun clearCacheFlags() {
        refreshStatus = refreshStatus.copy(
            isRefreshing = true,
            useCacheForItem = refreshStatus.useCacheForItem.map { it.key to false }.toMap())
        refreshDateTime()
    }


    fun resetFilters() {
        // The type filter comes first; for a type other than Person or Vehicle only the defaults
        // remain.
        attributesState.value = listOfNotNull(createAttributesForType(searchType)) + DEFAULT_FILTERS
        secondaryAttributesState.value = emptyList()
        refreshDateTime()
    }

    /**
     * Replaces the cameras filter in the current filters list
     */
    fun replaceCamerasFilter(camerasFilter: Attributes.CamerasFilter) {
        // Every CamerasFilter is swapped. If none is present, the list is unchanged.
        attributesState.value = attributesState.value.map {
            if (it is Attributes.CamerasFilter) camerasFilter else it
        }
    }

    private val dateTimeState = MutableStateFlow<DateTime?>(null)
    fun setDateTime(dateTime: DateTime) {
        dateTimeState.value = dateTime
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    /**
     * Inserts filters at the given position
     */
    fun insertAttributes(filters: List<Attributes>, index: Int = 0) {
        // The copy gives the StateFlow a new list. index must be within 0..size, or addAll throws
        // IndexOutOfBoundsException.
        val newFilters = attributesState.value.toMutableList().also {
            it.addAll(index, filters)
        }
        attributesState.value = newFilters
    }


    fun refreshDateTime() {
        // A StateFlow ignores an assignment equal to its current value, so the value passes
        // through null to make the same DateTime a change again for collectors.
        val old = dateTimeState.value
        dateTimeState.value = null
        dateTimeState.value = old
    }

    /**
     * Shared between the aggregates and hits paths and replaced by copy, never mutated in place.
     */
    internal data class RefreshStatus(
        val isRefreshing: Boolean = false,
        // whether each thumbnail item may use cached hits
        val useCacheForItem: Map<EenThumbnailRecyclerView.ThumbnailItem, Boolean> = emptyMap(),
    )

    private var refreshStatus = RefreshStatus()


    val dateTimeFlow: StateFlow<DateTime?> = dateTimeState

    private val attributesState = MutableStateFlow(DEFAULT_FILTERS)
    val attributesFlow: StateFlow<List<Attributes>> = attributesState


    private val secondaryAttributesState = MutableStateFlow(emptyList<Attributes>())
    val secondaryAttributesFlow: StateFlow<List<Attributes>> = secondaryAttributesState

    fun hasDefaultAttributes(): Boolean {
        // Example: an empty list, or exactly the four default filters in order, returns true;
        // adding a PersonFilter at the front makes it false.
        return attributesState.value.isEmpty() || attributesState.value == DEFAULT_FILTERS
    }

    fun hasDefaultSecondaryAttributes(): Boolean {
        return secondaryAttributesState.value.isEmpty() || secondaryAttributesState.value == DEFAULT_FILTERS
    }

    /**
     * True only when both filter lists are empty or default and isReady is set.
     */
    fun isSearchable(): Boolean =
        hasDefaultAttributes() && hasDefaultSecondaryAttributes() && isReady


    private val searchHistoryTitlesState =
        MutableStateFlow<ThrowableResult<List<String>>>(ThrowableResult.ThrowableLoading)
    val searchHistoryTitlesFlow: StateFlow<ThrowableResult<List<String>>> = searchHistoryTitlesState

    private val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState

    private val aggregatesState =
        MutableStateFlow<ThrowableResult<List<AggregatesItem>>>(ThrowableResult.ThrowableLoading)
    val aggregatesFlow: StateFlow<ThrowableResult<List<AggregatesItem>>> = aggregatesState


    /**
     * The loading state is emitted first, so collectors see Loading before each result.
     */
    fun fetchAggregates(dateTime: DateTime) = viewModelScope.launch {
        aggregatesState.emit(ThrowableResult.ThrowableLoading)
        try {
            // Request filters are the primary filters, then the type filter, then the secondary
            // filters.
            val attributesList = attributesState.value.toMutableList().also {
                createAttributesForType()?.let { attributes -> it.add(attributes) }
            } + secondaryAttributesState.value

            val aggregates =
                aggregatesRepository.getGroupsAggregatesForWholeDay(
                    toDate = dateTime,
                    filters = attributesList,
                    includeSubgroups = !refreshStatus.isRefreshing
                )
            // Groups with a zero count are dropped. For counts [3, 0, 5], two items are emitted.
            val results = aggregates.results.filter { it.count != 0 }
            aggregatesState.emit(ThrowableResult.Success(results))
        } catch (throwable: Throwable) {
            aggregatesState.emit(ThrowableResult.Error(throwable))
        }
        // Runs after both success and failure, so only one aggregates call per clearCacheFlags
        // sees isRefreshing = true.
        refreshStatus = refreshStatus.copy(isRefreshing = false)
    }



    /**
     * Types other than Person and Vehicle return null, so callers add no type filter for them.
     */
    fun createAttributesForType(type: VideoSearchType = searchType) : Attributes? {
       return when(type) {
            VideoSearchType.Person -> Attributes.PersonFilter()
            VideoSearchType.Vehicle -> Attributes.VehicleFilter()
            else -> null
        }
    }

    /**
     * Keeps only entries unequal to a freshly built PersonFilter() or VehicleFilter(). A type
     * filter that compares unequal to those instances stays in the result.
     */
    fun getOtherAttributes(): List<Attributes> = attributesState.value.filter {
        it != Attributes.PersonFilter() && it != Attributes.VehicleFilter()
    }

    /**
     * Returns null for types other than Person and Vehicle.
     */
    fun getChipItemsForType(type: VideoSearchType) = when(type) {
        VideoSearchType.Person -> getCamerasPersonChipItems()
        VideoSearchType.Vehicle -> getCamerasVehicleChipItems()
        else -> null
    }

    fun getHitsPagingFlow(item: EenThumbnailRecyclerView.ThumbnailItem): Flow<PagingData<HitsItem>?> {
        // A thumbnail without both interval bounds yields a single null instead of paging data.
        val from = item.intervalBegin ?: return flowOf(null)
        val to = item.intervalEnd ?: return flowOf(null)

        // Example: after clearCacheFlags maps item A to false, A gets useCache = false; an item
        // never requested gets true.
        val useCache = !refreshStatus.useCacheForItem.containsKey(item) || refreshStatus.useCacheForItem[item] == true // initially those are not in the map, we need to handle this case and add it. If it is already in the list but tha values is true, also use the cache. If the value is false set useCache to false

        val attributesList = attributesState.value.toMutableList().also {
            createAttributesForType()?.let { attributes -> it.add(attributes) }
        } + secondaryAttributesState.value

        // withAll is true only when the item was flagged false by clearCacheFlags.
        return hitsRepository.getGroupsHitsPagingData(
            from = from,
            to = to,
            attributes = attributesList,
            withAll = !useCache
        ).also {
            // The flag is written when the flow is created, not when it is collected. The next
            // request for the same item therefore uses the cache again.
            val useCacheForItem = refreshStatus.useCacheForItem.toMutableMap()
            useCacheForItem[item] = true
            refreshStatus = refreshStatus.copy(useCacheForItem = useCacheForItem)
        }
    }

    /**
     * Set filters from a natural query with an optional date time
     * @param query, the natural query
     * @param dateRange, the optional date time
     *  If [dateRange] is null the current date time is refreshed, otherwise it is set to [dateTimeState]
     */
    fun setFiltersFromQuery(query: String, dateRange: DateTime? = null) = viewModelScope.launch {
        try {
            // Each DTO's attributes are turned into a string and parsed with Gson into the filter
            // class matching its type. Unknown types map to null and are dropped by mapNotNull, as
            // are null attributes, since fromJson returns null for a null string.
            val attributes: List<Attributes> = filtersRepository
                .getFiltersFromQuery(query)
                .filters
                .mapNotNull { filterDto ->
                    val type: String? = filterDto.type
                    val data = filterDto.attributes?.toString()
                    val gson = Gson()
                    when {
                        type == VideoSearchType.Person.value -> gson.fromJson(
                            data,
                            Attributes.PersonFilter::class.java
                        )

                        type == VideoSearchType.Vehicle.value -> gson.fromJson(
                            data,
                            Attributes.VehicleFilter::class.java
                        )

                        type == VideoSearchType.Text.value -> gson.fromJson(
                            data,
                            Attributes.TextFilter::class.java
                        )

                        else -> null
                    }
                }

            // Replaces all secondary filters and leaves the primary filters untouched. If the
            // request or parsing throws, this line is never reached and the previous secondary
            // filters stay.
            secondaryAttributesState.value = attributes

            dateRange?.let {
                dateTimeState.value = it
            } ?: refreshDateTime()
        } catch (e: Exception) {
            // fail gracefully
        }
    }

    // FILTERS
    fun hasCameras(): Boolean {
        // True only if some cameras filter holds at least one camera.
        return attributesState.value.any {
            it is Attributes.CamerasFilter && it.cameras.isNotEmpty()
        }
    }

    /**
     * The mutable state and refreshDateTime are handed to the shared chip builders, together with
     * the caller's click listener.
     */
    fun getCamerasChipItems(
        onClickListener: (VideoSearchType) -> Unit = {}
    ) = getCamerasChipItems(attributesState, ::refreshDateTime, onClickListener)

    fun getCamerasPersonChipItems() = getCamerasPersonChipItems(attributesState, ::refreshDateTime)

    fun getCamerasVehicleChipItems() = getCamerasVehicleChipItems(attributesState, ::refreshDateTime)

    fun getSharedChipItems() = getSharedChipItems(attributesState, ::refreshDateTime)

    fun getPersonChipItems() = getPersonChipItems(attributesState, ::refreshDateTime)

    fun getVehicleChipItems() = getVehicleChipItems(attributesState, ::refreshDateTime)

    fun getSecondaryChipItems(): List<EenVideoSearchFilterChipGroup.ChipItem> {
        // Chips come in a fixed order: person, then vehicle, then text, all built from the current
        // secondary filters.
        return getPersonQueryChipItems(secondaryAttributesState.value) +
                getVehicleQueryChipItems(secondaryAttributesState.value) +
                getTextQueryChipItems(secondaryAttributesState.value)
    }



    // VIEW PAGER

    fun mapHitsItemFlowToViewPagerItemFlow(pagingDataFlow: Flow<PagingData<HitsItem>>) : Flow<PagingData<EenThumbnailViewPager.PagerItem>> {
        // Each hit is mapped one to one; camera id and name become null when cameraDetails is
        // null.
        return pagingDataFlow.map { pagingData ->
            pagingData.map { hitsItem ->
                EenThumbnailViewPager.PagerItem(
                    hitsItem.id,
                    hitsItem.cameraDetails?.cameraId,
                    hitsItem.timestamp,
                    hitsItem.cameraDetails?.cameraName,
                    hitsItem.objects,
                )
            }
        }
    }

    /**
     * The userId default is read from the session at call time. The save runs on Dispatchers.IO
     * unless another context is passed.
     */
    fun addSearchHistoryItem(
        userId: String? = SessionManager.user?.id,
        title: String,
        coroutineContext: CoroutineContext = Dispatchers.IO,
    ) {
        viewModelScope.launch(coroutineContext) {
            // Without a user, nothing is saved and nothing is reported.
            userId ?: return@launch
            searchHistoryRepository.saveSearchHistoryItem(SearchHistoryItem(userId = userId, title = title))
        }
    }

    fun getLatestSearchHistoryTitles(
        userId: String? = SessionManager.user?.id,
        query: String = "",
        limit: Int = PAGE_SIZE,
    ) = viewModelScope.launch {
        // With a null userId the launch returns after this emit, so the state stays at Loading.
        searchHistoryTitlesState.emit(ThrowableResult.ThrowableLoading)
        try {
            userId ?: return@launch
            searchHistoryRepository.getSearchHistory(userId, query, limit).let {
                searchHistoryTitlesState.emit(ThrowableResult.Success(it))
            }
        } catch (exception: Exception) {
            searchHistoryTitlesState.emit(ThrowableResult.Error(exception))
        }
    }

    /**
     * Case-insensitive substring match using Locale.ROOT, so results do not depend on the device
     * language. An empty query keeps every item, and the result is a new list.
     */
    fun filterSearchHistory(items: List<EenSearchHistoryRecyclerView.Item>, query: String): List<EenSearchHistoryRecyclerView.Item> {
        return items.filterTo(mutableListOf()) { item ->
            item.title.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
        }
    }
}
