/*
 * Builds an ExoPlayer media source factory for one stream protocol. createFactory first puts token
 * headers on the HTTP data source factory when a token is given. It then picks an HLS,
 * progressive, default or RTSP factory by protocol, and finally applies the caller's load error
 * policy to whichever one was chosen. The RTSP factories are built without the HTTP factory, so
 * the token headers never reach them.
 */
package com.lornelix.player_sdk

import com.lornelix.player_sdk.functional.Tls12SocketFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import java.security.SecureRandom
import javax.net.ssl.SSLContext

internal object MediaSourceFactory {

    private fun headers(token: String): HashMap<String, String> =
        hashMapOf("Authorization" to "Bearer $token", "Cookie" to token)

    fun createFactory(
        protocol: StreamProtocol,
        errorPolicy: LoadErrorHandlingPolicy,
        authToken: String?,
        httpFactory: DefaultHttpDataSource.Factory = DefaultHttpDataSource.Factory()
    ): MediaSource.Factory = run {
        authToken?.let {
            httpFactory.setDefaultRequestProperties(headers(authToken))
        }

        return@run when (protocol) {
            StreamProtocol.HLS -> {
                HlsMediaSource.Factory(httpFactory)
            }
            StreamProtocol.MP4 -> {
                ProgressiveMediaSource.Factory(httpFactory)
            }
            StreamProtocol.FLV -> {
                // FLV goes through the default factory, which works out the format from the item,
                // and live playback aims 5000 ms behind the live edge.
                DefaultMediaSourceFactory(httpFactory).setLiveTargetOffsetMs(5000)
            }
            StreamProtocol.RTSP -> {
                RtspMediaSource.Factory().setForceUseRtpTcp(true)
                    .setTimeoutMs(5000)
            }
            StreamProtocol.RTSPS -> {
                val sslContext: SSLContext = SSLContext.getInstance("TLSv1.2")
                // Null key and trust managers make this context use the platform defaults.
                sslContext.init(null, null, SecureRandom())

                RtspMediaSource.Factory().setForceUseRtpTcp(true)
                    .setTimeoutMs(5000)
                    .setSocketFactory(Tls12SocketFactory(sslContext.socketFactory))
            }
        }.apply { setLoadErrorHandlingPolicy(errorPolicy) }
    }
}
