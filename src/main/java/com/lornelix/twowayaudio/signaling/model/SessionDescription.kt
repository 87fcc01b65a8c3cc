/*
 * Session description as a type and SDP text, both null by default.
 */
package com.lornelix.twowayaudio.signaling.model

data class SessionDescription(
    val type: String? = null,
    val sdp: String? = null
)
