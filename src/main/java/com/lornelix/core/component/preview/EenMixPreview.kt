package com.lornelix.core.component.preview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.lornelix.core.api.feeds.FeedCamera
import com.lornelix.core.component.preview.exoplayer.PlayerPool
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Preview
import com.lornelix.core.model.feeds.Feed
import com.lornelix.player_sdk.functional.EENDewarper
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import helpers.viewScope

/**
 * An implementation of the abstract [EenLivePreview] class.
 * Extends from [EenMultipartLivePreview], supports either RTSP stream or multipart
 * by taking cameras with feeds included.
 *
 * [startStreamIfIdle] obtains a player from the player pool and starts an RTSP stream
 * with the url from the bound feed.
 *
 * [onLocalRTSPLoaded] is invoked once the RTSP stream has been started on the player.
 */
class EenMixPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EenMultipartLivePreview(context, attrs, defStyleAttr) {

    private var feed: Feed? = null
    private var playerPool: PlayerPool? = null
    /**
     * Holds the pool key (url plus viewId) and the player. Null means no local stream is running,
     * which startStreamIfIdle checks.
     */
    private var currentStream: Pair<String?, ExoPlayer>? = null
    private val viewId: Int = View.generateViewId()

    fun bind(
        data: FeedCamera,
        playerPool: PlayerPool,
        timestampPattern: String,
        onUnauthorized: () -> Unit = {},
        onLocalRTSPLoaded: () -> Unit = {},
        onLocalRTSPError: () -> Unit = {},
        dewarper: EENDewarper? = null,
    ) {
        feed = data.feed
        this.playerPool = playerPool
        this.onUnauthorized = onUnauthorized
        this.onLocalRTSPLoaded = onLocalRTSPLoaded
        this.onLocalRTSPError = onLocalRTSPError
        bindCamera(data, timestampPattern, dewarper)
    }

    /**
     * Appends [viewId] to the receiver, so the same url gives a distinct key per preview.
     */
    private fun String?.withViewId() = this?.let { "${it}_$viewId" }

    var onLocalRTSPLoaded: () -> Unit = {}

    /**
     * Starts a local RTSP stream with the RTSP url provided,
     * on a player obtained for the url with [viewId] appended.
     */
    private fun initStream(url: String) = viewScope.launch {
        // Nothing starts if no pool is bound or the pool returns no player for this key.
        playerPool?.obtainPlayer(url.withViewId())?.also {
            unbindCurrentCamera()
            currentStream = url.withViewId() to it
            withContext(Dispatchers.Main) {
                startStream(url, it)
                // This runs on the main thread and only after startStream has returned.
                onLocalRTSPLoaded()
            }
        }
    }

    /**
     * Resets the current stream's player and clears the current stream.
     */
    private fun releaseCurrentStream() {
        currentStream?.first?.also {
            // Resets the player under the same key it was obtained with.
            playerPool?.resetPlayer(it)
            currentStream = null
        }
    }

    /**
     * Starts local RTSP stream if no existing player in use.
     */
    fun startStreamIfIdle() {
        // Prefers rtspsUrl over localRtspUrl. Nothing starts if both are null or a stream is
        // already held.
        if (currentStream == null && canShowLivePreview()) {
            (feed?.rtspsUrl ?: feed?.localRtspUrl)?.also(::initStream)
        }
    }

    override fun bindStream(
        deviceId: String,
        tag: String?,
        reconnect: Boolean,
    ): Flow<Preview>? {
        // Hides the local stream whenever the multipart stream is bound.
        setLocalStreamVisibility(visibility = false)
        return super.bindStream(deviceId, tag, reconnect)
    }

    override fun unbindStream(deviceId: String, tag: String?) {
        super.unbindStream(deviceId, tag)
        // Clears currentStream after the multipart unbind, so a later startStreamIfIdle can start
        // again.
        releaseCurrentStream()
        setLocalStreamVisibility(visibility = false)
    }

    fun setActionListener(listener: ActionListener) {
        onActionListener = object : OnActionListener {
            override fun onMoreButtonClick(view: View, camera: Camera) {
                listener.onMoreButtonClick(view, camera)
            }

            override fun onCardLongClick(view: View, camera: Camera) {
                listener.onCardLongClick(view, camera)
            }

            override fun onCardClick(camera: Camera) {
                // Passes the feed bound at click time, not the one bound when the listener was
                // set.
                listener.onCameraWithFeed(camera, feed)
            }
        }
    }

    /**
     * The empty default body lets implementers override only the callbacks they need.
     */
    interface ActionListener : OnActionListener {
        /***
         * Called on a card click, with the feed bound to the [EenMixPreview].
         */
        fun onCameraWithFeed(camera: Camera, feed: Feed?) {
        }
    }
}
