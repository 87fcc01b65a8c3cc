/*
 * Describes how a camera attaches to a bridge: its credentials, its RTSP address, port and
 * resources, its retention days and its scene. Gson annotations map the camelCase fields to
 * snake_case JSON keys.
 */
package com.lornelix.core.model.bridge.request

import com.google.gson.annotations.SerializedName

/**
 * Only bridge, username and password have no defaults, and both credentials accept null. The port
 * is held as a String, not a number. maxPremiseRetentionDays is written under
 * local_retention_days.
 */
data class AddCameraSettingsRequest(var bridge: String,
                               var username: String?,
                               var password: String?,
                               @SerializedName("rtsp_ip_address")
                               var rtspIpAddress: String? = null,
                               @SerializedName("rtsp_port")
                               var rtspPort: String? =  null,
                               @SerializedName("rtsp_video_resource")
                               var rtspVideoResource: String? = null,
                               @SerializedName("rtsp_preview_resource")
                               var rtspPreviewResource: String? = null,
                               var guid: String = "",
                               @SerializedName("cloud_retention_days")
                               var cloudRetentionDays: Int? = null,
                               @SerializedName("local_retention_days")
                               var maxPremiseRetentionDays: Int? = null,
                               var scene: String? = null)
