/*
 * Fetches per-group aggregates for the whole local day that contains a given time, with results
 * cached in the database. It builds a Filters request with one item per attribute and adds a UTC
 * time-range item last. That request is sent to the API and is also the lookup key for the cache
 * DAO. The fetch, cache read, cache write and cleanup steps are handed to withCache, and the
 * useCache flag is passed through.
 */
package com.lornelix.core.api.video_search.repository

import com.lornelix.core.api.VideoSearchApiV3
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.request.Aggregations
import com.lornelix.core.model.video_search.request.Filters
import com.lornelix.core.model.video_search.request.FiltersItem
import com.lornelix.core.model.video_search.request.TimeInterval
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.AggregatesResponseCache
import com.lornelix.core.model.video_search.response.GroupsAggregatesResponse
import com.lornelix.core.util.cache.withCache
import app.videosearch.cache.AggregatesResponseCacheDao
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.ui.DateTimeUtil

/**
 * The cache DAO comes from the database unless another one is supplied.
 */
class AggregatesRepositoryV3(
    private val database: VMSDatabase,
    private val videoSearchAPIV3: VideoSearchApiV3,
    private val aggregatesResponseCacheDao: AggregatesResponseCacheDao = database.aggregatesDao,
) : AggregatesRepository {
    override suspend fun getGroupsAggregatesForWholeDay(
        id: String,
        count: Int,
        time: DateTime,
        interval: TimeInterval,
        attributesList: List<Attributes>,
        useCache: Boolean,
    ): GroupsAggregatesResponse {
        // The day's bounds are taken in the device's default zone, so a time late in the UTC
        // evening can fall on the next local day for zones east of UTC. The interval's string form
        // becomes the aggregation setting.
        val filters = buildFilters(
            DateTimeUtil.startOfDay(time.withZone(DateTimeZone.getDefault())),
            DateTimeUtil.endOfDay(time.withZone(DateTimeZone.getDefault())),
            attributesList,
            Aggregations(interval.toString()),
        )

        // The cache is read and written with the same Filters value that is sent to the API.
        // Requests with the same attributes, day bounds and interval therefore share one entry.
        return withCache(
            fetch = { videoSearchAPIV3.getGroupsAggregates(filters) },
            readCache = { aggregatesResponseCacheDao.select(filters)?.response },
            writeCache = {
                aggregatesResponseCacheDao.insertOrReplace(
                    AggregatesResponseCache(filters, it),
                )
            },
            invalidate = { aggregatesResponseCacheDao.removeOutdated() },
            database = database,
            useCache = useCache,
        )
    }

    /**
     * With an empty attribute list the result holds only the time-range item. Aggregations is null
     * unless the caller passes one.
     */
    fun buildFilters(
        from: DateTime,
        to: DateTime,
        attributesList: List<Attributes>,
        aggregations: Aggregations? = null,
    ): Filters {
        return Filters(
            attributesList.map {
                // Each attribute's typeName is used as the item's type, and the display text is
                // left empty.
                FiltersItem(
                    display = "",
                    attributes = it,
                    type = it.typeName,
                )
            }.toMutableList().apply {
                add(createTimeRangeFilter(from, to))
            },
            aggregations,
        )
    }

    /**
     * Both ends are converted to UTC before being turned into strings. For example, local midnight
     * at UTC+2 is sent as 22:00 UTC on the previous day.
     */
    fun createTimeRangeFilter(from: DateTime, to: DateTime): FiltersItem = FiltersItem(
        display = "",
        attributes = Attributes.TimeRangeFilter(
            from.withZone(DateTimeZone.UTC).toString(),
            to.withZone(DateTimeZone.UTC).toString(),
        ),
        type = TIME_RANGE_KEY,
    )

    companion object {
        // This is the type given to the time-range filter item.
        const val TIME_RANGE_KEY = "timeRange"
    }
}
