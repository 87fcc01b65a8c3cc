/*
 * Holds the body of a signaling event. All fields default to null, so any subset may be set.
 */
package com.lornelix.twowayaudio.signaling.model

import com.lornelix.twowayaudio.signaling.model.response.Detail

data class EventData(
    val context: String? = null,
    val detail: Detail? = null,
    val message: String? = null,
    val status: String? = null,
    val iceServers: List<IceServer?>? = null,
    val iceCandidates: List<IceCandidate>? = null,
    val ttl: Int? = null,
    val sessionId: Int? = null,
    val sessionDescription: SessionDescription?=null,
    val clientId: Any? = null,
    val deviceId: String?=null,
    val mediaType: String?=null,
    val version: Int? = null,
)
