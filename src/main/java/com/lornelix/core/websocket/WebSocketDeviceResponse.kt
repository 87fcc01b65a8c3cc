/*
 * Gson model of one device: its id comes from the "cameraid" key, with nullable status, pre,
 * analytics, annotation, and settings that default to null.
 */
package com.lornelix.core.websocket

import com.lornelix.core.model.bridge.Features

import com.google.gson.annotations.SerializedName

data class WebSocketDeviceResponse(
    @SerializedName("cameraid")
    var id: String,
    var status: Int?,
    var pre: String?,
    var analytics: Features?,
    var annotation: Annotation?,
    @SerializedName("settings") var settings: Settings? = null
)
