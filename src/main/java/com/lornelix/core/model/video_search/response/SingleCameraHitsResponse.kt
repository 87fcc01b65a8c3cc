/*
 * Holds one page of hits from one camera, with its details, paging tokens and optional total.
 */
package com.lornelix.core.model.video_search.response

data class SingleCameraHitsResponse(
    val results: List<SingleCameraHitsResult> = emptyList(),
    val cameraDetails: CameraDetails = CameraDetails(),
    val nextPageToken: String? = null,
    val prevPageToken: String? = null,
    val totalSize: Int? = null
)
