/*
 * Player callbacks with empty defaults, so implementers override only the events they need.
 */
package com.lornelix.player_sdk.functional

import com.google.android.exoplayer2.PlaybackException

interface PlayerListener {
    fun onIdle() {}
    fun onBuffering() {}
    fun onReady() {}
    fun onEnded() {}
    fun onPlayerError(error: PlaybackException) {}
    fun onLoadingChanged(isLoading: Boolean) {}
}
