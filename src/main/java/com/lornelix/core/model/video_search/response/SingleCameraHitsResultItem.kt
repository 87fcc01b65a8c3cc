/*
 * Pairs one hit with its camera details and a total count.
 */
package com.lornelix.core.model.video_search.response

data class SingleCameraHitsResultItem(
    val result: SingleCameraHitsResult,
    val cameraDetails: CameraDetails = CameraDetails(),
    val totalCount: Int = 0
)
