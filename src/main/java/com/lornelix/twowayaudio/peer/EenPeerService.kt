/*
 * Sets up a WebRTC audio peer connection and publishes its local offer SDP and ICE candidates as
 * flows for a signaling layer. The constructor initializes the factory and one audio source that
 * every connection reuses. connect builds the connection, adds a track and creates an offer; on
 * success the offer is stored in localSdpState and set as the local description. The remote answer
 * arrives through setRemoteSdp. Candidates are emitted on IO coroutines tracked in pendingJobs, so
 * disconnect can cancel them before closing the connection and resetting the SDP to empty.
 */
package com.lornelix.twowayaudio.peer

import android.content.Context
import com.lornelix.twowayaudio.signaling.model.IceCandidate
import com.lornelix.twowayaudio.signaling.model.IceServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.webrtc.AudioSource
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

class EenPeerService(context: Context): PeerService {

    companion object {
        private const val STREAM_ID = "stream"
        private const val AUDIO_TRACK_ID = "audio0"

        /**
         * Asks for the offer to receive audio as well as send the local track.
         */
        private val OFFER_CONSTRAINTS = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        }
        /**
         * These constraints go to createAudioSource in the constructor, not to the peer
         * connection.
         */
        private val DTLS_CONSTRAINTS = MediaConstraints().apply {
            optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
        }
    }

    private var peerConnection: PeerConnection? = null
    /**
     * Holds an empty string until an offer is created, when the created description is null, and
     * after disconnect.
     */
    private val localSdpState: MutableStateFlow<String> = MutableStateFlow("")
    override fun getLocalSdpFlow(): StateFlow<String> {
        return localSdpFlow
    }

    /**
     * Created with no replay or buffer, so emit suspends until every current subscriber has taken
     * the candidate. Candidates emitted while nobody collects are lost.
     */
    private val iceCandidateSink: MutableSharedFlow<IceCandidate> = MutableSharedFlow()
    override fun getIceCandidateFlow(): SharedFlow<IceCandidate> {
        return iceCandidateFlow
    }
    /**
     * Guarded by synchronizing on the list itself, because onIceCandidate and disconnect can run
     * on different threads.
     */
    private val pendingJobs = arrayListOf<Job>()

    /**
     * setLocalSdpFlow can replace this. Once it is replaced, getLocalSdpFlow no longer exposes the
     * updates written to localSdpState.
     */
    private var localSdpFlow: StateFlow<String> = localSdpState
    private val iceCandidateFlow: SharedFlow<IceCandidate> = iceCandidateSink

    private val peerConnectionFactory: PeerConnectionFactory
    private val audioSource: AudioSource
    /**
     * PeerConnectionFactory.initialize has to run before the builder creates the factory.
     */
    init {
        val initOptions = PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions()
        PeerConnectionFactory.initialize(initOptions)
        val options = PeerConnectionFactory.Options()
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(options).createPeerConnectionFactory()
        audioSource = peerConnectionFactory.createAudioSource(DTLS_CONSTRAINTS)
    }

    /**
     * The remote SDP is always treated as an ANSWER to the offer made here. Before connect,
     * peerConnection is null and the call does nothing.
     */
    override fun setRemoteSdp(remoteSdp: String) {
        peerConnection?.setRemoteDescription(
            RemoteSdpObserver(), // CB: setSDP
            SessionDescription(SessionDescription.Type.ANSWER, remoteSdp)
        )
    }

    /**
     * The order matters because the track and the offer both go through peerConnection, which
     * createPeerConnection sets.
     */
    override fun connect(iceServers: List<IceServer>) {
        createPeerConnection(iceServers)
        addAudioTrack()
        createOffer()
    }

    override fun disconnect() {
        synchronized(pendingJobs) {
            pendingJobs.forEach{
                it.cancel()
            }
            pendingJobs.clear()
        }
         // Pending emissions are cancelled first so no candidate from the closing connection is
         // published afterwards.
         peerConnection?.close()
        peerConnection?.dispose()
        peerConnection = null
        // Collectors see the empty value again, the same as before any offer.
        localSdpState.value = ""
    }

    private fun addAudioTrack() {
        val audioTrack = peerConnectionFactory.createAudioTrack(AUDIO_TRACK_ID, audioSource)
        audioTrack.setEnabled(true)
        peerConnection?.addTrack(audioTrack, listOf(STREAM_ID))
    }

    private fun createPeerConnection(iceServers: List<IceServer>) {
        peerConnection = peerConnectionFactory
            .createPeerConnection(
                PeerConnection.RTCConfiguration(iceServers.toRtcIceServers())
                    .apply {
                        sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
                        // Gathering continues after the offer, so onIceCandidate may keep firing
                        // whenever the network changes.
                        continualGatheringPolicy =
                            PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
                    },
                object : PeerConnectionObserver() {
                    override fun onIceCandidate(candidate: org.webrtc.IceCandidate?) {
                        super.onIceCandidate(candidate)
                        synchronized(pendingJobs) {
                            // Each candidate gets its own coroutine, so emission order is not
                            // guaranteed to follow arrival order. Finished jobs stay in the list
                            // until disconnect clears it.
                            pendingJobs.add(CoroutineScope(Dispatchers.IO).launch {
                                candidate?.let {iceCandidateSink.emit(toModelIceCandidate(it))}
                            })
                        }
                    }
                }
            )
    }

    private fun createOffer() {
        peerConnection?.createOffer(
            object : PeerSdpObserver() {
                override fun onCreateSuccess(description: SessionDescription?) {
                    super.onCreateSuccess(description)
                    // A null description stores an empty string, which collectors cannot tell
                    // apart from "no offer yet". The state is updated before setLocalDescription
                    // completes.
                    localSdpState.value =  description?.description ?: ""
                    peerConnection?.setLocalDescription(
                        LocalSdpObserver(), // CB: setSDP
                        description
                    )
                }
            },
            OFFER_CONSTRAINTS
        )
    }

    private fun toModelIceCandidate(candidate: org.webrtc.IceCandidate): IceCandidate {
        return IceCandidate(candidate.sdp, candidate.sdpMLineIndex, candidate.sdpMid)
    }

    private fun List<IceServer>.toRtcIceServers() = map { iceServer ->
        PeerConnection.IceServer.builder(iceServer.url).apply {
            // Username and password are set only when present, so a server given only a url gets
            // neither.
            if (iceServer.username != null) setUsername(iceServer.username)
            if (iceServer.credential != null) setPassword(iceServer.credential)
        }.createIceServer()
    }

    fun setLocalSdpFlow(localSdpFlow: StateFlow<String>) {
        this.localSdpFlow = localSdpFlow
    }


}
