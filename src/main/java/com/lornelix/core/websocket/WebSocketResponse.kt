/*
 * Top level of a websocket message: a string-keyed map of data responses.
 */
package com.lornelix.core.websocket

data class WebSocketResponse(
    var data: Map<String, WebSocketDataResponse>
)
