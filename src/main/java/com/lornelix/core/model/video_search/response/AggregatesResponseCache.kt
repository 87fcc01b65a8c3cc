/*
 * Room row caching a grouped-aggregates response per Filters value, stamped with its creation time
 * in UTC milliseconds.
 */
package com.lornelix.core.model.video_search.response

import androidx.room.Entity
import app.ui.DateTimeUtil
import com.lornelix.core.model.video_search.request.Filters

@Entity(primaryKeys = ["filters"])
data class AggregatesResponseCache(
  val filters: Filters,
  val response: GroupsAggregatesResponse,
  val createTime: Long = DateTimeUtil.nowUtc().millis
)
