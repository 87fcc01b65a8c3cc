package com.lornelix.core.websocket

import com.lornelix.core.model.bridge.Features

import ji.c_2

/**
 * id is the only non-null field; settings defaults to null when omitted.
 */
data class WebSocketDeviceResponse(
    @c_2("cameraid")
    var id: String,
    var status: Int?,
    var pre: String?,
    var analytics: Features?,
    var annotation: Annotation?,
    @c_2("settings") var settings: Settings? = null
)
