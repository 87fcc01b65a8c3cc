/*
 * Shows a stream from a URL in an ExoPlayer-backed view, with a loading spinner, automatic restart
 * at the end, timed tick callbacks and an optional debug overlay. bind saves the player, URL and
 * error callback and creates a Timer whose ticks add their delta to baseTime. It then calls
 * attachPlayer, which registers the listeners and calls prepareMedia, and prepareMedia resets
 * baseTime and loads the URL. The player listener starts and cancels the timer as playback starts
 * and stops, and it forwards errors. unbind stops the timer, detaches the listeners and clears the
 * saved state.
 */
package com.lornelix.core.component.preview.exoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.lornelix.core.component.AnimatedImageView
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.player_sdk.functional.Timer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import app.ui.binding.ExoPlayerViewBinding
import extensions.lifecycleScope
import com.google.android.exoplayer2.video.VideoSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import app.ui.DateTimeUtil
import com.google.android.exoplayer2.analytics.AnalyticsListener

class EenExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Used as the live configuration's maximum playback speed, so playback may run up to 2%
         * faster than real time.
         */
        const val PLAYBACK_SPEED = 1.02f
    }

    private val binding: ExoPlayerViewBinding =
        ExoPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var url: String? = null
    var player: ExoPlayer? = null
        private set
    private var timer: Timer? = null
    private var onError: (PlaybackException) -> Unit = {}
    /**
     * Reset by each prepareMedia call, so tick times count from the most recent preparation,
     * including each restart after the stream ends.
     */
    private var baseTime: DateTime = DateTimeUtil.nowUtc()

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // The timer runs in the view's lifecycleScope and reads the player's current
                // position on demand. Pausing or buffering cancels it, and the next play starts it
                // again.
                timer?.start(lifecycleScope) { player?.currentPosition }
            } else {
                timer?.cancel()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                // Calling prepareMedia again reloads the same URL. Because attachPlayer set
                // playWhenReady to true, playback starts again without any extra call.
                prepareMedia()
            }
            // The spinner is shown for every state other than ready, ended and idle
            setSpinnerVisibility(
                playbackState != Player.STATE_READY &&
                    playbackState != Player.STATE_ENDED &&
                    playbackState != Player.STATE_IDLE
            )
        }

        override fun onPlayerError(error: PlaybackException) {
            error.printStackTrace()
            setSpinnerVisibility(false)
            onError(error)
        }
    }

    @SuppressLint("SetTextI18n")
    private val playerAnalyticsListener: PlayerAnalyticsListener = PlayerAnalyticsListener()

    @Suppress("unused")
    fun bind(
        player: ExoPlayer,
        url: String,
        onError: (PlaybackException) -> Unit = {},
        customConfig: (ExoPlayer) -> Unit = {},
        timerTick: (DateTime) -> Unit = {},
    ) {
        // Stops the old timer before replacing it, so the previous timerTick callback stops
        // receiving ticks.
        timer?.stop()

        timer = Timer { deltaTime -> timerTick.invoke(baseTime.plusMillis(deltaTime.toInt())) }

        this.player?.removeAnalyticsListener(playerAnalyticsListener)
        this.url = url
        this.player = player
        this.onError = onError

        // Set before attachPlayer because attachPlayer checks this player's state. If the player
        // passed in is already playing or loading, attachPlayer skips listener setup and
        // preparation, and the current media keeps playing.
        binding.mediaPlayer.setPlayer(player)

        attachPlayer(customConfig)
    }

    @Suppress("unused")
    fun unbind() {
        timer?.stop()
        player?.removeListener(playerListener)
        player?.removeAnalyticsListener(playerAnalyticsListener)
        onError = {}
        player = null
        url = null

        binding.mediaPlayer.setPlayer(null)
    }

    /**
     * Enable or disable the loading spinner overlay
     */
    private fun setSpinnerVisibility(visible: Boolean): AnimatedImageView {
        val spinnerView = binding.progressBar
        spinnerView.isVisible = visible
        return if (visible) {
            spinnerView.startAnimating()
            spinnerView
        } else {
            spinnerView.stopAnimating()
            spinnerView
        }
    }

    /**
     * Reads the session flag on the IO dispatcher and touches views only on Main. Removing the
     * analytics listener before adding it stops repeated attach calls from registering it twice.
     */
    private fun initDebugMode() = lifecycleScope.launch(Dispatchers.IO) {
        val isDebugEnabled = SessionManager.isQLStreamStatusEnabled

        withContext(Dispatchers.Main) {
            binding.debugModeInfoBox.isVisible = isDebugEnabled
            if (isDebugEnabled) {
                player?.removeAnalyticsListener(playerAnalyticsListener)
                player?.addAnalyticsListener(playerAnalyticsListener)
            }
        }
    }

    /**
     * Returns null when no player is bound. It goes ahead only when the view's player is neither
     * playing nor loading, so calling it again during an active stream does not restart it.
     */
    fun attachPlayer(customConfig: (ExoPlayer) -> Unit) = player?.let { player ->
        if (binding.mediaPlayer.player?.isPlaying != true && binding.mediaPlayer.player?.isLoading != true) {
            binding.mediaPlayer.setPlayer(player)
            player.playWhenReady = true
            player.addListener(playerListener)
            customConfig.invoke(player)

            initDebugMode()
            prepareMedia()
        }
    }

    private fun prepareMedia() {
        // Timer ticks are counted from this base time
        baseTime = DateTimeUtil.nowUtc()

        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setLiveConfiguration(
                MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(PLAYBACK_SPEED).build()
            ).build()

        // Uses the player held by the view, which bind and attachPlayer have set to the same
        // instance as the field.
        binding.mediaPlayer.player?.apply {
            setMediaItem(mediaItem)
            prepare()
        }
    }

    inner class PlayerAnalyticsListener : AnalyticsListener {
        override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
            // Each report replaces the text, so the overlay shows the latest count rather than a
            // running total.
            binding.framesDrops.text = "Dropped video frames: $droppedFrames"
            binding.framesDrops.visibility = View.VISIBLE
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            binding.error.text = "Error code: ${error.errorCode}"
            binding.error.visibility = View.VISIBLE
        }

        override fun onVideoSizeChanged(
            eventTime: AnalyticsListener.EventTime,
            videoSize: VideoSize
        ) {
            // For example, a width of 1920 and height of 1080 gives "1.78" and the text "1920/1080
            // (1.78:1)". The division is in floating point, so a height of zero gives Infinity or
            // NaN instead of throwing. The decimal separator follows the default locale.
            val aspectRatio = String.format("%.2f", videoSize.width.toFloat() / videoSize.height)
            binding.resolution.text = "${videoSize.width}/${videoSize.height} (${aspectRatio}:1)"
        }
    }
}
