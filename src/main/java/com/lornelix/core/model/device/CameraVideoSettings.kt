/*
 * Gson-parsed video settings; resolution looks up the raw key in supportedResolutions, giving null
 * when either is absent or unmatched.
 */
package com.lornelix.core.model.device

import com.google.gson.annotations.SerializedName

data class CameraVideoSettings(
    @SerializedName("resolution")
    private val _resolution: String? = null,
    val supportedResolutions: Map<String, CameraResolution>? = null
) {
    val resolution: CameraResolution? get() = supportedResolutions?.get(_resolution)
}
