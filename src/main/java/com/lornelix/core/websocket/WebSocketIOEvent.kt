/*
 * Holds one IO event from a websocket message, with the JSON key cameraid mapped onto id.
 */
package com.lornelix.core.websocket

import com.google.gson.annotations.SerializedName

data class WebSocketIOEvent(
    @SerializedName("cameraid")
    var id: String,

    var eventid: String,
    var name: String,
    var timestamp: String
)
