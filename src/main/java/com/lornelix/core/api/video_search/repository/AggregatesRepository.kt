/*
 * Declares a suspending fetch of group aggregates in which only filters lacks a default.
 */
package com.lornelix.core.api.video_search.repository

import com.lornelix.core.model.video_search.request.TimeInterval
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.GroupsAggregatesResponse
import org.joda.time.DateTime

interface AggregatesRepository {
    /**
     * Defaults are evaluated per call, so toDate defaults to the moment of the call and interval
     * defaults to one hour.
     */
    suspend fun getGroupsAggregatesForWholeDay(
        query: String = "",
        limit: Int = 15,
        toDate: DateTime = DateTime(),
        interval: TimeInterval = TimeInterval(
            1,
            TimeInterval.TimeUnit.Hour,
        ),
        filters: List<Attributes>,
        includeSubgroups: Boolean = false,
    ): GroupsAggregatesResponse
}
