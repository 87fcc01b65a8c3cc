/*
 * Top level of an IO websocket message: a string-keyed map of raw IO data.
 */
package com.lornelix.core.websocket

data class WebSocketIOResponse(
    var data: Map<String, WebSocketIORawData>
)
