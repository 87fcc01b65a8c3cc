package com.lornelix.player_sdk.functional

/**
 * The numbers match ExoPlayer's Player.STATE_* constants. Any other value is ignored.
 */
fun PlayerListener.dispatchPlaybackState(
    playbackState: Int,
) {
    // Player states: 1 idle, 2 buffering, 3 ready, 4 ended
    when (playbackState) {
        1 -> onIdle()
        2 -> onBuffering()
        3 -> onReady()
        4 -> onEnded()
    }
}
