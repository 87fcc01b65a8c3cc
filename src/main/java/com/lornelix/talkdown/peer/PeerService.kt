package com.lornelix.talkdown.peer

import com.lornelix.twowayaudio.signaling.model.IceCandidate
import com.lornelix.twowayaudio.signaling.model.IceServer
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The WebRTC side of a talk-down session: publishes the local SDP offer and ICE candidates and
 * takes the remote SDP answer.
 */
interface PeerService {
    val localSdp: StateFlow<String>
    val iceCandidate: SharedFlow<IceCandidate>

    fun connect(iceServers: List<IceServer>)
    fun setRemoteSdp(remoteSdp: String)
    fun disconnect()
}
