package com.lornelix.player_sdk

/**
 * The protocols StreamMediaItem tells apart by URL. The RTSP ones carry the token in the URL as
 * access_token, because their factories send no HTTP headers; the HTTP ones get it as headers.
 */
enum class StreamProtocol(val requiresAuthToken: Boolean) {
    HLS(false),
    RTSP(true),
    RTSPS(true),
    FLV(false),
    MP4(false)
}
