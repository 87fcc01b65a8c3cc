/*
 * Holds talkdown details; with no annotations, Gson's default naming reads keys such as webRtcUrl.
 */
package com.lornelix.core.model.speaker

data class TalkdownInfo(
    val mediaType: String? = null,
    val webRtcUrl: String? = null,
    val type: String? = null,
    val id: String? = null,
    val deviceId: String? = null
)
