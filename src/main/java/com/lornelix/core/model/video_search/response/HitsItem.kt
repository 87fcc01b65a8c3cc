/*
 * One search hit with camera details, a timestamp string and detected objects, all nullable.
 */
package com.lornelix.core.model.video_search.response

data class HitsItem(
    val id: String? = null,
    val cameraDetails: CameraDetails? = null,
    val timestamp: String? = null,
    val objects: List<ObjectItem>? = null
)
