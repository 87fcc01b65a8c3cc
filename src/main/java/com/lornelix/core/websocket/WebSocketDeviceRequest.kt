package com.lornelix.core.websocket

/**
 * Defaults build fresh lists per instance, so mutating one request never changes another.
 */
data class WebSocketDeviceRequest(
    var resource: MutableList<String> = mutableListOf("pre", "status", "event"),
    var event: MutableList<String> = mutableListOf("ANNT", "CZTS")
)
