package com.lornelix.talkdown.signaling

import com.lornelix.twowayaudio.signaling.model.IceCandidate
import com.lornelix.twowayaudio.signaling.model.IceServer
import com.lornelix.twowayaudio.signaling.model.SignalingError
import kotlinx.coroutines.flow.StateFlow

/**
 * The signaling session of a talk-down: authorize, fetch ICE servers, offer an SDP, trade ICE
 * candidates. authorizing is true from start() until the server authorizes or fails.
 */
interface SignalingService {
    val authorizing: StateFlow<Boolean>
    val authorized: StateFlow<Boolean>
    val sessionActive: StateFlow<Boolean>
    val iceServers: StateFlow<List<IceServer>>
    val remoteSdp: StateFlow<String>
    val error: StateFlow<SignalingError?>

    fun start()
    fun requestIceServers()
    fun sendCreateSessionRequest(sdp: String)
    fun sendIceCandidate(iceCandidate: IceCandidate)
    fun disconnect()
    fun reset()
}
