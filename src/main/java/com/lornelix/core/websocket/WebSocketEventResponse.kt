/*
 * Holds one websocket event payload read from the JSON keys CZTS, ANNT, AEEL, AEED and AEEC; the
 * last three share the layout response shape.
 */
package com.lornelix.core.websocket

import com.google.gson.annotations.SerializedName

data class WebSocketEventResponse(
    @SerializedName("CZTS")
    var czts: WebSocketDeviceResponse,
    @SerializedName("ANNT")
    var annt: Annotation,
    @SerializedName("AEEL")
    var aeel: WebSocketLayoutResponse,
    @SerializedName("AEED")
    var aeed: WebSocketLayoutResponse,
    @SerializedName("AEEC")
    var aeec: WebSocketLayoutResponse,
)
