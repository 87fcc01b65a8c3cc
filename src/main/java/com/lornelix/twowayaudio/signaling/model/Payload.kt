/*
 * Top-level signaling message: an event name, a request id and an optional EventData body.
 */
package com.lornelix.twowayaudio.signaling.model

data class Payload(
    val eventName: String? = null,
    val requestId: String? = null,
    val eventData: EventData? = null
)
