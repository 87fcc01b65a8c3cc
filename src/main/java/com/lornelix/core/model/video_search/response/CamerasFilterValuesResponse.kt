/*
 * Wraps the list of camera id and name pairs offered as filter values.
 */
package com.lornelix.core.model.video_search.response

data class CamerasFilterValuesResponse(
  val values: List<CamerasFilterValue>
)
