/*
 * One hit: optional id and timestamp plus a list of objects.
 */
package com.lornelix.core.model.video_search.response

data class SingleCameraHitsResult(
    val id: String? = null,
    val timestamp: String? = null,
    val objects: List<ObjectItem> = emptyList()
)
