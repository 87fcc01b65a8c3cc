package com.lornelix.core.websocket

import ji.c_2

data class WebSocketIOEvent(
    @c_2("cameraid")
    var id: String,

    var eventid: String,
    var name: String,
    var timestamp: String
)
