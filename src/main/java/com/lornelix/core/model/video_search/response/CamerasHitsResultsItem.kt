/*
 * Hit group for one camera: its id, name, a count and the hits list.
 */
package com.lornelix.core.model.video_search.response

data class CamerasHitsResultsItem(
  val hits: List<HitsItem>? = null,
  val count: Int? = null,
  val name: String? = null,
  val id: String? = null
)
