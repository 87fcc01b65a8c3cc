/*
 * A Gson request body carrying bridge settings, where each JSON key is set by the @SerializedName
 * on its property and every property is nullable and defaults to null. Equality and hashing are
 * written by hand: scalarFields gathers every non-array property into one list, and the two String
 * arrays are compared and hashed by content. The result is that two requests with the same values
 * and the same array elements compare equal.
 */
package com.lornelix.core.model.bridge.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var that hashCode reads, so changing one after the object is stored in a
 * HashSet or used as a HashMap key changes its hash, and lookups can then miss it.
 */
data class BridgeSettingsRequest(
    @SerializedName("bridge_on")
    var enabled: Int? = null,
    @SerializedName("username")
    var username:String? = null,
    @SerializedName("password")
    var password:String? = null,
    @SerializedName("notes")
    var notes:String? = null,
    @SerializedName("cloud_retention_days")
    var cloudSetting: Int? = null,
    @SerializedName("preview_resolution")
    var previewResolution: String? = null,
    @SerializedName("preview_quality")
    var previewQuality: String? = null,
    @SerializedName("preview_aspect_ratio")
    var previewAspectRatio: String? = null,
    @SerializedName("preview_interval_ms")
    var previewUpdateRate: Int? = null,
    @SerializedName("preview_transmit_mode")
    var previewTransmitMode: String? = null,
    @SerializedName("preview_realtime_bandwidth")
    var previewMaxBandwidth: Float? = null,
    @SerializedName("video_resolution")
    var videoResolution: String? = null,
    @SerializedName("video_quality")
    var videoQuality: String? = null,
    @SerializedName("video_bitrate")
    var videoBitrate: Int? = null,
    @SerializedName("video_transmit_mode")
    var videoTransmitMode: String? = null,
    @SerializedName("video_capture_mode")
    var videoCaptureMode: String? = null,
    @SerializedName("audio_enable")
    var audioEnabled: Int? = null,
    @SerializedName("site_name")
    var siteName: String? = null,
    @SerializedName("scene")
    var scene: String? = null,
    @SerializedName("street_address")
    var streetAddress: String? = null,
    @SerializedName("floor")
    var floor: Int? = null,
    @SerializedName("latitude")
    var latitude: Float? = null,
    @SerializedName("location_type")
    var locationType: String? = null,
    @SerializedName("longitude")
    var longitude: Float? = null,
    @SerializedName("azimuth")
    var azimuth: Float? = null,
    @SerializedName("range")
    var range: Float? = null,
    @SerializedName("bandwidth_background")
    var standardBandwidth: Any? = null,
    @SerializedName("uplink_shaping_ratio")
    var uplinkShapingRatio: Any? = null,
    @SerializedName("min_bandwidth_mode")
    var minimumBandwidthMode: Int? = null,
    @SerializedName("upnp_enable")
    var UPNPenabled: Int? = null,
    @SerializedName("when")
    var scheduledBandwidth: String? = null,
    @SerializedName("local_display_enable")
    var localDisplayEnable: Int? = null,
    @SerializedName("http_local_enable")
    var httpLocalEnable: Int? = null,
    @SerializedName("local_rtsp_enable")
    var localRtspEnable: Int? = null,
    @SerializedName("local_rtsp_auth")
    var localRtspAuthEnable: Int? = null,
    @SerializedName("local_display_layout_ids")
     var localDisplayLayoutIds: Array<String>? = null,
    @SerializedName("analog_inputs_ignored")
     var analogInputsIgnored: Array<String>? = null,
) {

    // A data class's generated equals compares array properties by reference, so the arrays here are
    // compared element by element instead.
    override fun equals(other: Any?): Boolean {
        // Same instance: equal without building either field list.
        if (this === other) return true
        // Returns false for a null argument or any other runtime class.
        if (javaClass != other?.javaClass) return false

        // Smart-casts other so its properties can be read below.
        other as BridgeSettingsRequest

        // List equality compares position by position with each element's own equals, so enabled =
        // 1 on both sides matches, and null only matches null.
        if (scalarFields() != other.scalarFields()) return false
        // The nullable contentEquals treats two null arrays as equal and null versus non-null as
        // unequal. For example, ["a","b"] matches a separate ["a","b"] array, but not ["b","a"].
        if (!localDisplayLayoutIds.contentEquals(other.localDisplayLayoutIds)) return false

        // Spells out the same null rules as the previous check: both null is equal, and only one
        // null is unequal.
        if (analogInputsIgnored != null) {
            if (other.analogInputsIgnored == null) return false
            if (!analogInputsIgnored.contentEquals(other.analogInputsIgnored)) return false
        } else if (other.analogInputsIgnored != null) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the scalar values in list order, giving the same hash for any two requests that
        // equals treats as equal.
        var result = scalarFields().hashCode()
        // Hashes by element content to match contentEquals, and uses 0 when the array is null.
        result = 31 * result + (localDisplayLayoutIds?.contentHashCode() ?: 0)
        result = 31 * result + (analogInputsIgnored?.contentHashCode() ?: 0)
        return result
    }

    // Any new non-array property must be added here, or two requests differing only in that
    // property would compare equal and hash alike.
    private fun scalarFields(): List<Any?> = listOf(
        enabled, username, password, notes, cloudSetting, previewResolution, previewQuality,
        previewAspectRatio, previewUpdateRate, previewTransmitMode, previewMaxBandwidth,
        videoResolution, videoQuality, videoBitrate, videoTransmitMode, videoCaptureMode,
        audioEnabled, siteName, scene, streetAddress, floor, latitude, locationType, longitude,
        azimuth, range, standardBandwidth, uplinkShapingRatio, minimumBandwidthMode, UPNPenabled,
        scheduledBandwidth, localDisplayEnable, httpLocalEnable, localRtspEnable, localRtspAuthEnable
    )
}
