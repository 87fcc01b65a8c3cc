/*
 * One interval bucket: string begin and end bounds, a count and an optional hit.
 */
package com.lornelix.core.model.video_search.response

data class AggregatesItem(
  val intervalBegin: String? = null,
  val intervalEnd: String? = null,
  val count: Int? = null,
  val hit: HitsItem? = null
)
