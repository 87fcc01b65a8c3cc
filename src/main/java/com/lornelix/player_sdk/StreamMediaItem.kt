package com.lornelix.player_sdk

import android.util.Log
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

/**
 * Represents a stream through a certain protocol at a certain URL.
 * It also keeps track of settings for dewarping the input, in case this
 * is used (see [EENDewarpImageView]).
 * This class accepts streams over HLS, RTSP, RTSPS, FLV and MP4
 * @property _url the URL to the stream
 * @property authToken the token to gain access to the stream
 * @property eagleEyeCameraConfig some configuration used when dewarping the stream
 */
data class StreamMediaItem(
    internal var _url: String,
    val authToken: String? = null,
    var eagleEyeCameraConfig: CameraConfig = CameraConfig()
) {
    /**
     * Plain substring match anywhere in the URL, so order matters: "rtsps" must be tested before
     * "rtsp", which it contains. Runs once at construction; later changes to _url do not update
     * it.
     */
    internal val protocol: StreamProtocol = when {
        _url.contains("hls") -> StreamProtocol.HLS
        _url.contains("rtsps") -> StreamProtocol.RTSPS
        _url.contains("rtsp") -> StreamProtocol.RTSP
        _url.contains("flv") -> StreamProtocol.FLV
        _url.contains("mp4") -> StreamProtocol.MP4
        else -> throw IllegalArgumentException("Illegal stream protocol. Supported protocols are: hls,rtsps,mp4,flv")
    }

    internal fun buildMediaSource(errorPolicy: LoadErrorHandlingPolicy): Pair<MediaSource.Factory, MediaItem> {
        // RTSPS is played as RTSP over a TLS socket factory
        val liveUrl = if (protocol == StreamProtocol.RTSPS)
            // Replaces every "rtsps" in the URL, not just the scheme.
            buildPlaybackUrl().replace("rtsps", "rtsp")
        else
            buildPlaybackUrl()

        // Masks the token before logging.
        val loggedUrl = authToken?.takeIf { it.isNotEmpty() }?.let { liveUrl.replace(it, "***") } ?: liveUrl
        Log.i("EENMediaItem", "Live Url: $loggedUrl")

        val item = MediaItem.Builder().setUri(liveUrl)
            .setLiveConfiguration(MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(1.02f).build())
            .build()
        val ms = MediaSourceFactory.createFactory(protocol, errorPolicy, authToken)

        return Pair(ms, item)
    }

    /**
     * Build an URL pointing towards a playable stream
     */
    internal fun buildPlaybackUrl(): String {
        return StringBuilder().apply {
            append(_url)
            // Appends with "&", so _url is expected to already carry a query string.
            if (authToken != null && protocol.requiresAuthToken) {
                append("&access_token=$authToken")
            }
        }.toString()
    }

    override fun toString(): String =
        "EENMediaItem(_url=$_url, authToken=$authToken, eagleEyeCameraConfig=$eagleEyeCameraConfig)"
}
