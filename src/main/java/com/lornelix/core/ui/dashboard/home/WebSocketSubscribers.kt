package com.lornelix.core.ui.dashboard.home

/**
 *  Just collects the bridge and camera ids we've subscribed to
 */
data class WebSocketSubscribers(
    var bridgeIds: List<String>,
    var cameraIds: List<String>,
    var refreshId: String = ""
)
