/*
 * Holds an event, a status code and a pre string, all of them nullable.
 */
package com.lornelix.core.websocket

data class WebSocketDataResponse(
    var event: WebSocketEventResponse?,
    var status: Int?,
    var pre: String?
)
