/*
 * Fetches video search hits from the V3 API in three shapes, single camera, cameras and groups,
 * and wraps each in a Paging 3 flow. The suspending fetchers turn an attribute list and a time
 * window into a Filters request through buildFilters, which appends a UTC time range item. Each
 * Pager factory hands this repository to its paging source. Only getGroupsHits goes through
 * withCache, with rows kept by HitsPageCacheDao in the same database, and includeSubgroups set to
 * true skips the cache.
 */
package com.lornelix.core.api.video_search.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.api.VideoSearchApiV3
import app.videosearch.cache.HitsPageCacheDao
import com.lornelix.core.api.video_search.paging_source.CamerasHitsPagingSource
import com.lornelix.core.api.video_search.paging_source.GroupsHitsPagingSource
import com.lornelix.core.api.video_search.paging_source.SingleCameraHitsPagingSource
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.Aggregations
import com.lornelix.core.model.video_search.request.Filters
import com.lornelix.core.model.video_search.request.FiltersItem
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.CamerasHitsResponse
import com.lornelix.core.model.video_search.response.CamerasHitsResultsItem
import com.lornelix.core.model.video_search.response.GroupsHitsResponse
import com.lornelix.core.model.video_search.response.HitsItem
import com.lornelix.core.model.video_search.response.HitsPageCache
import com.lornelix.core.model.video_search.response.SingleCameraHitsResponse
import com.lornelix.core.model.video_search.response.SingleCameraHitsResultItem
import com.lornelix.core.model.video_search.response.SortType
import com.lornelix.core.util.cache.withCache
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Defaults to the DAO of the same database that is also passed to withCache, so the cache rows and
 * the database handed to it match.
 */
class HitsRepositoryV3(
    private val database: VMSDatabase,
    private val videoSearchAPIV3: VideoSearchApiV3,
    private val hitsPageCacheDao: HitsPageCacheDao = database.hitsPageDao,
) : VideoSearchRepository {

    override fun getSingleCameraHitsPagingData(
        pageSize: Int,
        cameraId: String,
        to: DateTime,
        from: DateTime,
        filters: List<Attributes>,
        sortType: SortType
    ): Flow<PagingData<SingleCameraHitsResultItem>> {
        // Every load, the first included, asks for pageSize items and placeholders are off, so the
        // list only grows as pages arrive; the lambda builds a fresh paging source each time the
        // Pager needs one, such as after invalidation.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = false,
                initialLoadSize = pageSize,
            ),
        ) {
            SingleCameraHitsPagingSource(
                hitsRepository = this,
                cameraId = cameraId,
                to = to,
                from = from,
                pageSize = pageSize,
                filters = filters,
                sortType = sortType
            )
        }.flow
    }

    override suspend fun getCamerasHits(
        userId: String,
        pageSize: Int,
        time: DateTime
    ): CamerasHitsResponse {
        // The window is the one second ending at time, with both ends as UTC ISO text; for example
        // 12:00:05 at +02:00 gives 10:00:04.000Z to 10:00:05.000Z.
        val timeFrom = time.minusSeconds(1).withZone(DateTimeZone.UTC).toString()
        val timeTo = time.withZone(DateTimeZone.UTC).toString()
        val timeRangeFilter = Attributes.TimeRangeFilter(timeFrom, timeTo)

        // Unlike buildFilters, this request holds only the time range and an item typed with the
        // cameras search type and no attributes.
        val filters = Filters(
            listOf(
                FiltersItem(display = "", attributes = timeRangeFilter, type = TIME_RANGE_FILTER_TYPE),
                FiltersItem(display = "", type = VideoSearchType.Cameras.value),
            )
        )

        return videoSearchAPIV3.getCamerasHits(
            limit = pageSize,
            filters = filters
        )
    }

    override suspend fun getGroupsHits(
        query: String,
        pageSize: Int,
        time: DateTime,
        filtersTime: DateTime,
        sortType: SortType,
        attributes: List<Attributes>,
        includeSubgroups: Boolean
    ): GroupsHitsResponse {
        // filtersTime is the start of the window and time is its end.
        val filters = buildFilters(filtersTime, time, attributes)

        // The cache key is filters, query, pageSize and sortType. includeSubgroups only turns the
        // cache off and is not part of the request or the key.
        return withCache(
            fetch = { videoSearchAPIV3.getGroupsHits(query, pageSize, sortType.value, filters) },
            readCache = { hitsPageCacheDao.select(filters, query, pageSize, sortType)?.response },
            writeCache = {
                hitsPageCacheDao.insertOrReplace(
                    HitsPageCache(
                        filters = filters,
                        pageToken = query,
                        pageSize = pageSize,
                        sortType = sortType,
                        response = it
                    )
                )
            },
            invalidate = { hitsPageCacheDao.removeOutdated() },
            database = database,
            useCache = !includeSubgroups,
        )
    }

    override suspend fun getCamerasHitsInRange(
        userId: String,
        pageSize: Int,
        from: DateTime,
        to: DateTime,
        attributes: List<Attributes>
    ): CamerasHitsResponse {
        // Same request shape as getGroupsHits, but sent straight to the API with no cache.
        val filters = buildFilters(from, to, attributes)

        return videoSearchAPIV3.getCamerasHitsInRange(userId, pageSize, filters)
    }

    override fun getCamerasHitsPagingData(
        pageSize: Int,
        to: DateTime,
        from: DateTime,
        filters: List<Attributes>
    ): Flow<PagingData<CamerasHitsResultsItem>> {
        // Same paging setup as the single camera flow, without a camera id or sort type.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = false,
                initialLoadSize = pageSize,
            ),
        ) {
            CamerasHitsPagingSource(
                hitsRepository = this,
                to = to,
                from = from,
                pageSize = pageSize,
                filters = filters
            )
        }.flow
    }

    override suspend fun getSingleCameraHits(
        userId: String,
        pageSize: Int,
        cameraId: String,
        from: DateTime,
        to: DateTime,
        attributes: List<Attributes>,
        sortType: SortType
    ): SingleCameraHitsResponse {
        val filters = buildFilters(from, to, attributes)

        // The sort type is sent as its value string, as in getGroupsHits.
        return videoSearchAPIV3.getSingleCameraHits(cameraId, userId, pageSize, sortType.value, filters)
    }

    override fun getGroupsHitsPagingData(
        pageSize: Int,
        to: DateTime,
        from: DateTime,
        filters: List<Attributes>,
        includeSubgroups: Boolean
    ): Flow<PagingData<HitsItem>> {
        // Page size, placeholders and initial load size match the other two flows.
        return Pager(
            config = PagingConfig(
                pageSize = pageSize,
                enablePlaceholders = false,
                initialLoadSize = pageSize,
            ),
        ) {
            // In getGroupsHits, includeSubgroups set to true bypasses the page cache; here it is
            // only handed to the paging source.
            GroupsHitsPagingSource(
                hitsRepository = this,
                to = to,
                from = from,
                pageSize = pageSize,
                attributes = filters,
                includeSubGroups = includeSubgroups
            )
        }.flow
    }

    /**
     * Builds the request body: one item per attribute, in input order, with an empty display label
     * and its own typeName, then the time range last; for example attributes [A, B] give [A, B,
     * timeRange].
     */
    private fun buildFilters(
        from: DateTime,
        to: DateTime,
        filters: List<Attributes>,
        aggregations: Aggregations? = null
    ): Filters {
        val retval = filters.map {
            FiltersItem(
                display = "",
                attributes = it,
                type = it.typeName,
            )
        }.toMutableList()

        // With an empty attribute list the request holds only the time range.
        retval.add(createTimeRangeFilter(from, to))

        return Filters(
            filters = retval,
            aggregations = aggregations,
        )
    }

    private fun createTimeRangeFilter(
        from: DateTime,
        to: DateTime
    ): FiltersItem {
        // Converting to UTC before formatting makes both strings end in Z, whatever zone the
        // inputs carry.
        val timeFrom = from.withZone(DateTimeZone.UTC).toString()
        val timeTo = to.withZone(DateTimeZone.UTC).toString()

        val timeRangeFilter = Attributes.TimeRangeFilter(timeFrom, timeTo)

        return FiltersItem(
            display = "",
            attributes = timeRangeFilter,
            type = TIME_RANGE_FILTER_TYPE,
        )
    }

    private companion object {
        /**
         * Type tag on every time range item this class builds, both here and in getCamerasHits.
         */
        private const val TIME_RANGE_FILTER_TYPE = "timeRange"
    }
}
