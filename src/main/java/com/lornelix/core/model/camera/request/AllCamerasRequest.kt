package com.lornelix.core.model.camera.request

import ji.c_2

/**
 * Nothing here rejects an empty or duplicate cameraIds list.
 */
data class AllCamerasRequest(
    @c_2("camera_ids")
    var cameraIds: List<String>
)
