/*
 * Builds each pooled player for RTSP streams. Media is forced over RTP-over-TCP, and RetryPolicy
 * decides how load errors are handled. Renderer index 1 is disabled through the player's own track
 * selector. Each createPlayer call returns a new player with a new selector.
 */
package com.lornelix.core.component.preview.exoplayer

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.lornelix.player_sdk.functional.RetryPolicy
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class RtspPlayerFactory(
    private val context: Context
) : PlayerPool.PlayerFactory {

    override fun createPlayer(): ExoPlayer {
        val mediaFactory = RtspMediaSource.Factory().setForceUseRtpTcp(true)
            .setLoadErrorHandlingPolicy(RetryPolicy())

        val trackSelector = DefaultTrackSelector(context)
        trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(1, true))

        return ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaFactory)
            .build()
    }
}
