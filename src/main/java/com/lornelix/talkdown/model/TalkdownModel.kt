package com.lornelix.talkdown.model

/**
 * The signaling server a talk-down session connects to, and the auth key sent to it as a cookie.
 */
data class TalkdownModel(
    val signalingHost: String,
    val signalingPort: Int,
    val signalingPath: String,
    val authKey: String
)
