/*
 * A FrameLayout that wraps an ExoPlayer in an inflated player layout and exposes playback,
 * seeking, audio, snapshot and viewport controls through the interfaces it implements. Most
 * controls do nothing until init(item, ...) has built the player, because they act through the
 * nullable item or player. When the item's camera config is enabled, init adds a ViewportRenderer
 * and a VideoProcessingView over the content frame, and zoom, rotation, drag gestures and
 * snapshots go through them. While the view is attached, a network callback restarts playback when
 * the network comes back and stops it when the network is lost. A Timer reports positions only
 * while the player is playing.
 */
package com.lornelix.player_sdk

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.PixelCopy
import android.view.SurfaceView
import android.widget.FrameLayout
import com.lornelix.player_sdk.functional.BitmapListener
import com.lornelix.player_sdk.functional.PlayerListener
import com.lornelix.player_sdk.functional.RetryPolicy
import com.lornelix.player_sdk.functional.Timer
import com.lornelix.player_sdk.functional.TimestampListener
import com.lornelix.player_sdk.functional.dispatchPlaybackState
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mount
import com.lornelix.player_sdk.model.Vector3
import com.lornelix.player_sdk.util.SeekingNotSupportedException
import com.lornelix.hanwha.android.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import databinding.PlayerLayoutBinding
import rendering.VideoProcessingView
import rendering.ViewportRenderer
import com.google.android.exoplayer2.util.EventLogger
import helpers.NetworkMonitor
import helpers.viewScope
import player.view.ViewTouchController
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
class EENMediaPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerView, AudioControl, PositionListener, VptzController,
    TimestampListenerBinder {

    /**
     * The pointer index selects the viewport region. A drag needs the item's mount, so moves are
     * dropped while no item is set.
     */
    private var gestureListener = ViewTouchController(context, object : ViewTouchController.OnUpdateListener {
        override fun onRotate(pointerIndex: Int, distance: Pair<Float, Float>) {
            if (logging) Log.i(TAG, "move $distance for region $pointerIndex")
            item?.eagleEyeCameraConfig?.mount?.let { mount -> viewportRenderer?.moveTo(pointerIndex, distance, mount) }
        }

        override fun onZoom(pointerIndex: Int, newFOV: Float) {
            // Note: use this callback if you want to read the new fov value after scaling
            if (logging) Log.i(TAG, "new fov $newFOV for region $pointerIndex")
            viewportRenderer?.setZoom(pointerIndex, newFOV)
        }
    })

    /**
     * Receives playback state, errors and isPlaying changes, which the player listener built in
     * init forwards here.
     */
    private var playerStateListener: PlayerListener? = null
    override fun getPlayerStateListener(): PlayerListener? {
        return playerStateListener
    }

    override fun setPlayerStateListener(listener: PlayerListener?) {
        playerStateListener = listener
    }

    /**
     * Allocated at the video size on the first plain (non-360) snapshot and reused by later
     * snapshots.
     */
    private var frameBitmap: Bitmap? = null

    private var positionTimer: Timer? = null

    /**
     * Replacing the listener stops the previous timer. The new timer only starts on the next
     * isPlaying change to true, so a listener set during playback gets no positions until playback
     * toggles.
     */
    override fun setTimestampListener(listener: TimestampListener) {
        positionTimer?.stop()
        positionTimer = Timer(listener)
    }

    var logging: Boolean = false

    private var viewportRenderer: ViewportRenderer? = null

    private var processingViewWrapper: VideoProcessingView? = null
    /**
     * Used until init supplies a policy. setSource rebuilds its media item with whichever policy
     * init stored.
     */
    private var loadErrorPolicy: LoadErrorHandlingPolicy = RetryPolicy()

    /**
     * Changed only by init, setSource and setMount. setSource and setMount return early while it
     * is null.
     */
    var item: StreamMediaItem? = null
        private set

    private val binding = PlayerLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Applied to both the background and the shutter. It is also passed to the VideoProcessingView
     * at init, so later changes do not reach an existing processing view.
     */
    var playerBackgroundColor: Int = 0
        set(value) {
            field = value
            binding.playerView.setBackgroundColor(value)
            binding.playerView.setShutterBackgroundColor(value)
        }

    var showPlayStopAnimation = true
    /**
     * Turning this off hides the loader at once. Turning it on shows nothing until the next
     * playback state change.
     */
    var showBuffering: Boolean = true
        set(value) {
            field = value
            if (!value) binding.loader.setVisibility(GONE)
        }

    private var vptzEnabled = false
    override fun getVptzEnabled(): Boolean = vptzEnabled

    /**
     * Enabling installs the gesture controller and makes the video surface non-clickable, so the
     * surface click (by default a play/pause toggle) stops working while vptz is on.
     */
    override fun setVptzEnabled(enabled: Boolean) {
        vptzEnabled = enabled
        setInteractive(enabled)
    }

    private var onSurfaceClick: OnClickListener? = null
    override fun getOnSurfaceClick(): OnClickListener? = onSurfaceClick

    /**
     * The listener is stored even when the surface view is null, so the getter still reports it.
     */
    override fun setOnSurfaceClick(onClickListener: OnClickListener?) {
        binding.playerView.videoSurfaceView?.setOnClickListener(onClickListener)
        onSurfaceClick = onClickListener
    }
    val defaultOnSurfaceClick: OnClickListener = OnClickListener { v ->
        if (player?.isPlaying == true) {
            pause()
        } else {
            play()
        }
    }

    /**
     * Null until init has given the player view a player.
     */
    override fun getCurrentPosition(): Long? {
        return player?.currentPosition
    }

    /**
     * Seeking is allowed only for MP4 items. A null item also throws, because its protocol
     * compares as not MP4.
     */
    override fun onPosition(position: Long) {
        if (item?.protocol != StreamProtocol.MP4) throw SeekingNotSupportedException()

        binding.playerView.player?.seekTo(position)
    }

    /**
     * Returns early with no item, at the end of the stream, or while already playing. An idle
     * player, for example after onLost stopped it or after an error, is prepared before it plays.
     */
    override fun play() {
        if (item == null) return

        if (player?.playbackState == Player.STATE_ENDED) return
        if (player?.isPlaying == true) return
        if (player?.playbackState == Player.STATE_IDLE)
            player?.prepare()
        player?.playWhenReady = true
        binding.playerView.player?.play()

        // Start show ending play button animation only if buffering is done
        if (showPlayStopAnimation && player?.playbackState != Player.STATE_BUFFERING) binding.controls.show()
    }

    override fun setZoom(regionIndex: Int, fov: Float) {
        viewportRenderer?.setZoom(regionIndex, fov)
    }

    /**
     * Errors, including a missing player, reach listener.onError instead of being thrown. For 360
     * items the processing view takes the snapshot. Otherwise PixelCopy copies the SurfaceView
     * into the ARGB_8888 bitmap and calls back on the main thread, with the position read when the
     * copy completes.
     */
    override fun setSnapshotListener(listener: BitmapListener) {
        try {
            // Before the first frame is decoded the size can be 0x0. Bitmap.createBitmap then
            // throws IllegalArgumentException, which the catch below passes to onError.
            val videoSize = player?.videoSize ?: throw IllegalStateException("Player is null")
            if (item?.eagleEyeCameraConfig?.enabled == true) {
                processingViewWrapper?.setSnapshotListener(listener) ?: throw IllegalStateException("VideoProcessingFLSurfaceView is null")
                return
            }
            if (frameBitmap == null) {
                frameBitmap = Bitmap.createBitmap(videoSize.width, videoSize.height, Bitmap.Config.ARGB_8888)
            }

            frameBitmap?.let { bitmap ->
                val view = binding.playerView.videoSurfaceView as? SurfaceView ?: throw IllegalStateException("Video surface view is null")
                PixelCopy.request(view, bitmap, { copyResult ->
                    // Delivered on the main looper's handler passed to request()
                    if (copyResult == PixelCopy.SUCCESS) listener.onBitmap(bitmap, player?.currentPosition)
                    else listener.onError(IllegalStateException("PixelCopy failed with result $copyResult"))
                }, Handler(Looper.getMainLooper()))
            }
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    override fun setRotation(regionIndex: Int, lookAt: Vector3) {
        viewportRenderer?.setRotation(regionIndex, lookAt)
    }

    override fun setViewport(viewport: DataViewport) {
        viewportRenderer?.setViewport(viewport)
    }

    /**
     * Keeps every other field of the item. Only the media item of the rebuilt pair is used; the
     * source factory set when init built the player stays in place.
     */
    override fun setSource(url: String) {
        val current = item ?: return

        val newItem = current.copy(_url = url)
        item = newItem
        val mediaSource = newItem.buildMediaSource(loadErrorPolicy)
        positionTimer?.stop()
        player?.setMediaItem(mediaSource.second)
        player?.prepare()
    }

    override fun getAudioVolume(): Float? = player?.volume

    /**
     * A null volume is ignored, as is any call made before init.
     */
    override fun setAudioVolume(volume: Float?) {
            player?.let {
                if (volume != null) {
                    it.setVolume(volume)
                }
            }
        }

    /**
     * Only the item changes. The gesture callback reads the mount from the item on each drag, so
     * later drags use the new mount, while moveTo uses the mount it is given.
     */
    override fun setMount(mount: Mount) {
        val current = item ?: return

        val config = current.eagleEyeCameraConfig
        item = current.copy(eagleEyeCameraConfig = config.copy(mount = mount))
    }

    override fun getAudioMuted(): Boolean? = player?.isDeviceMuted

    override fun setAudioMuted(value: Boolean?) {
            player?.let {
                if (value != null) {
                    it.setDeviceMuted(value)
                }
            }
        }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        // The first onAvailable is ignored; later ones restart playback.
        var availableCount = 0

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // The first onAvailable after each registration is skipped; onAttachedToWindow resets
            // availableCount before registering.
            if (availableCount++ == 0) return

            // The player calls are posted to the main dispatcher rather than made directly from
            // the connectivity callback.
            viewScope.launch(Dispatchers.Main) {
                player?.prepare()
                player?.play()
            }
        }

        // stop leaves the player idle, which is why onAvailable and play() prepare it again.
        override fun onLost(network: Network) {
            super.onLost(network)
            viewScope.launch(Dispatchers.Main) { player?.stop() }
        }
    }

    override fun getPlayer(): Player? = binding.playerView.player

    /**
     * The player is prepared here, so loading begins at init without waiting for play.
     */
    private fun setPlayer(value: Player?) {
            binding.playerView.player = value
            binding.playerView.player?.prepare()
        }

    /**
     * Runs after the property initializers above, so binding is already inflated and the setters
     * of showBuffering and playerBackgroundColor apply straight to the views.
     */
    init {
        val styles = context.obtainStyledAttributes(attrs, R.styleable.EENMediaPlayer, defStyleAttr, 0)
        val progressColor = styles.getColor(R.styleable.EENMediaPlayer_progressColor, Color.WHITE)

        showBuffering = styles.getBoolean(R.styleable.EENMediaPlayer_showBuffering, true)
        showPlayStopAnimation = styles.getBoolean(R.styleable.EENMediaPlayer_showPlayStopAnimation, true)
        playerBackgroundColor =
            styles.getColor(R.styleable.EENMediaPlayer_playerBackground, ContextCompat.getColor(context, R.color.black))

        val loaderDrawable = styles.getDrawable(R.styleable.EENMediaPlayer_loaderDrawable)
            ?: ResourcesCompat.getDrawable(resources, R.drawable.progress, null)

        binding.loader.apply {
            indeterminateTintList = ColorStateList.valueOf(progressColor)
            indeterminateDrawable = loaderDrawable
        }

        setOnSurfaceClick(defaultOnSurfaceClick)

        // 0: the player view never shows its own buffering indicator; the loader is used instead
        binding.playerView.setShowBuffering(0)

        // Recycled only after every attribute has been read.
        styles.recycle()
    }

    /**
     * Builds the player, adds the listener, optionally sets up the 360 renderer and processing
     * view, and only then hands the player to the player view, which prepares it.
     */
    override fun init(item: StreamMediaItem, errorPolicy: LoadErrorHandlingPolicy, playHDRHEVC: Boolean) {
        this.item = item
        this.loadErrorPolicy = errorPolicy

        val mediaSource = item.buildMediaSource(errorPolicy)
        val newPlayer = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSource.first)
            .setTrackSelector(DefaultTrackSelector(context).also { trackSelector ->
                if (playHDRHEVC)
                    // Applied before build, so renderer index 1 stays disabled from the first
                    // track selection onward.
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters().setRendererDisabled(1, true)
                    )
            })
            .build()

        // logging must already be true when init runs for event logging to be attached.
        if (logging) newPlayer.addAnalyticsListener(EventLogger())

        newPlayer.setMediaItem(mediaSource.second)
        newPlayer.addListener(object : Player.Listener {

            override fun onPlaybackStateChanged(state: Int) {
                playerStateListener?.dispatchPlaybackState(state)

                if (!showBuffering) return
                // The loader is visible only while buffering, because READY, ENDED and IDLE all
                // hide it.
                binding.loader.setVisibility(if (state == Player.STATE_READY || state == Player.STATE_ENDED || state == Player.STATE_IDLE) GONE else VISIBLE)
            }

            // The loader is hidden on an error even when showBuffering is off.
            override fun onPlayerError(error: PlaybackException) {
                error.printStackTrace()
                playerStateListener?.onPlayerError(error)
                binding.loader.setVisibility(GONE)
            }

            // onLoadingChanged receives the isPlaying flag, not a loading state. The timer gets
            // the view's scope and a getter for the current position.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                playerStateListener?.onLoadingChanged(isPlaying)
                positionTimer?.let {
                    if (isPlaying) it.start(viewScope, { getCurrentPosition() })
                    else it.cancel()
                }
            }
        })

        val cameraConfig = item.eagleEyeCameraConfig
        if (cameraConfig.enabled) {
            viewportRenderer = ViewportRenderer(cameraConfig.startViewport, context)

            val fp360 = VideoProcessingView(
                context,
                playerBackgroundColor,
                initGyro = false,
                viewportRenderer = viewportRenderer
            )
            // Added to ExoPlayer's content frame, so the processing view sits in the same frame as
            // the video surface and draws from the same player.
            findViewById<FrameLayout>(com.google.android.exoplayer2.ui.R.id.exo_content_frame).addView(fp360)

            fp360.setPlayer(newPlayer)
            processingViewWrapper = fp360

            // Covers the case where setVptzEnabled was called before init.
            if (vptzEnabled) {
                setOnTouchListener(gestureListener)
            }
        }

        setPlayer(newPlayer)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reset before each registration, so the first onAvailable is skipped after every attach,
        // not only the first.
        networkCallback.availableCount = 0
        NetworkMonitor.register(context, networkCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        NetworkMonitor.unregister(context, networkCallback)
    }

    /**
     * Hides the loader even while buffering; a later playback state change can show it again.
     */
    override fun pause() {
        binding.loader.setVisibility(GONE)
        binding.playerView.player?.pause()

        // Start show ending pause button animation
        if (showPlayStopAnimation) binding.controls.hide()
    }

    private fun setInteractive(interactive: Boolean) {
        setOnTouchListener(if (interactive) gestureListener else null)
        binding.playerView.videoSurfaceView?.setClickable(!interactive)
        binding.playerView.videoSurfaceView?.setFocusable(!interactive)
    }

    /**
     * The network callback is not touched here. It stays registered until the view is detached.
     */
    override fun release() {
        player?.release()
        viewportRenderer?.release()
        positionTimer?.stop()
    }


    /**
     * Uses the given mount rather than the item's mount.
     */
    override fun moveTo(pointerIndex: Int, distance: Pair<Float, Float>, mount: Mount) {
        viewportRenderer?.moveTo(pointerIndex, distance, mount)
    }

    companion object {
        const val TAG = "EENMediaPlayer"
    }
}
