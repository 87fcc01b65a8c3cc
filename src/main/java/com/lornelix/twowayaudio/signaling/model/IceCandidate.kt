/*
 * One ICE candidate. Each of its three fields defaults to null.
 */
package com.lornelix.twowayaudio.signaling.model

data class IceCandidate(
    val candidate: String? = null,
    val sdpMLineIndex: Int? = null,
    val sdpMid: String? = null
)
