/*
 * Request body whose defaults are three resource names and two event codes.
 */
package com.lornelix.core.websocket

data class WebSocketDeviceRequest(
    var resource: List<String> = mutableListOf("pre", "status", "event"),
    var event: List<String> = mutableListOf("ANNT", "CZTS")
)
