/*
 * Request body that sends camera ids under the JSON key "camera_ids".
 */
package com.lornelix.core.model.camera.request

import com.google.gson.annotations.SerializedName

data class AllCamerasRequest(
    @SerializedName("camera_ids")
    var cameraIds: List<String>
)
