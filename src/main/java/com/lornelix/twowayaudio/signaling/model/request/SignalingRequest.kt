/*
 * Pairs an optional destination with an optional payload for outgoing signaling.
 */
package com.lornelix.twowayaudio.signaling.model.request

import com.lornelix.twowayaudio.signaling.model.Payload

data class SignalingRequest(val destination: Destination? = null, val payload: Payload? = null)
