/*
 * Wraps a string-keyed map of IO events, one level inside an IO response.
 */
package com.lornelix.core.websocket

data class WebSocketIORawData(
    var event: Map<String, WebSocketIOEvent>
)
