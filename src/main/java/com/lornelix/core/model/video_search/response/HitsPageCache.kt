/*
 * Room entity that caches one page of hits responses, keyed by the filters, page token, page size
 * and sort type of the request.
 */
package com.lornelix.core.model.video_search.response

import androidx.room.Entity
import app.ui.DateTimeUtil
import com.lornelix.core.model.video_search.request.Filters

/**
 * createTime defaults to the current UTC epoch millis when the row is built.
 */
@Entity(primaryKeys = ["filters", "pageToken", "pageSize", "sortType"])
data class HitsPageCache(
    val filters: Filters,
    val pageToken: String,
    val pageSize: Int,
    val sortType: SortType,
    val response: GroupsHitsResponse,
    val createTime: Long = DateTimeUtil.nowUtc().millis
)
