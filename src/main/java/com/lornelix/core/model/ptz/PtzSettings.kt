/*
 * Wraps a list of PTZ presets, empty when none are given.
 */
package com.lornelix.core.model.ptz

data class PtzSettings(
    val presets: List<PtzPreset> = emptyList()
)
