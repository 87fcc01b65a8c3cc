/*
 * Stores one PTZ preset: an optional name, Int timeAtPreset and Vector3 position.
 */
package com.lornelix.core.model.ptz

import com.lornelix.player_sdk.model.Vector3

data class PtzPreset(
    val name: String? = null,
    val timeAtPreset: Int? = null,
    val position: Vector3? = null,
)
