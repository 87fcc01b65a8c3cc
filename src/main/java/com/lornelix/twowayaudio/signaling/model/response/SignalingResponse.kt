/*
 * Incoming signaling message with an optional source and an optional payload.
 */
package com.lornelix.twowayaudio.signaling.model.response

import com.lornelix.twowayaudio.signaling.model.Payload

data class SignalingResponse(
    val source: Source?,
    val payload: Payload?
)
