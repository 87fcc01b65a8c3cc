/*
 * Describes a viewport with player SDK panes and a composite viewport; every field is nullable and
 * defaults to null, so any may be left out when building one.
 */
package com.lornelix.core.websocket

import com.lornelix.player_sdk.model.DataPane
import com.lornelix.player_sdk.model.DataViewport

data class WebSocketViewportResponse (
    val id: String? = null,
    val name: String? = null,
    val cameraId: String? = null,
    val cameraName: String? = null,
    val panes: Array<DataPane>? = null,
    val composite: DataViewport? = null,
    val mount: String? = null
)
