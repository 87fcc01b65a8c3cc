package com.lornelix.core.websocket

import ji.c_2

/**
 * aeel, aeed and aeec share one layout type, so each can go through initValues.
 */
data class WebSocketEventResponse(
    @c_2("CZTS")
    var czts: WebSocketDeviceResponse,
    @c_2("ANNT")
    var annt: Annotation,
    @c_2("AEEL")
    var aeel: WebSocketLayoutResponse,
    @c_2("AEED")
    var aeed: WebSocketLayoutResponse,
    @c_2("AEEC")
    var aeec: WebSocketLayoutResponse,
)
