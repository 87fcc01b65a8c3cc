package com.lornelix.core.ui.history_browser.exports.playback_speed

/**
 * Playback speed of a time-lapse export; multiplier is the value sent as the export's
 * playbackMultiplier.
 */
enum class PlaybackSpeedOption(val multiplier: Int) {
    X1(1),
    X2(2),
    X4(4),
    X8(8),
    X16(16);

    val label: String get() = "${multiplier}x"

    /** The row title in the speed list. */
    val header: String get() = label
}
