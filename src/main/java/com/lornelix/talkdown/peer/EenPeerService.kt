/*
 * Sets up a WebRTC peer connection that sends microphone audio, creates an SDP offer and publishes
 * it as a state flow, and forwards each local ICE candidate through a shared flow. The calls must
 * happen in order: connect builds the connection, adds the track and creates the offer, then
 * setRemoteSdp applies the answer. disconnect cancels pending candidate emissions, releases the
 * connection and clears the offer text. The factory and audio source are created once per instance
 * and are reused across reconnects.
 */
package com.lornelix.talkdown.peer

import android.content.Context
import com.lornelix.twowayaudio.signaling.model.IceCandidate
import com.lornelix.twowayaudio.signaling.model.IceServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.webrtc.AudioSource
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

class EenPeerService(context: Context) : PeerService {
  private var peerConnection: PeerConnection? = null
  private val peerConnectionFactory: PeerConnectionFactory
  private val audioSource: AudioSource

  init {
    // The library must be initialized before the factory builder below is used.
    PeerConnectionFactory.initialize(
      PeerConnectionFactory.InitializationOptions.builder(context)
        .createInitializationOptions()
    )
    peerConnectionFactory = PeerConnectionFactory.builder()
      .setOptions(PeerConnectionFactory.Options())
      .createPeerConnectionFactory()
    // The DTLS-SRTP key agreement constraint is optional here, and every audio track created on
    // connect reads from this one source.
    audioSource = peerConnectionFactory.createAudioSource(DTLS_SRTP_CONSTRAINTS)
  }

  /**
   * Stays empty until an offer is created, and set to empty if the created description is null or
   * on disconnect.
   */
  private val _localSdp = MutableStateFlow("")
  override var localSdp: StateFlow<String> = _localSdp
  /**
   * There is no replay or buffer, so emit suspends until subscribers take the candidate, and a
   * candidate emitted with no collector is dropped.
   */
  private val _iceCandidate = MutableSharedFlow<IceCandidate>()
  override val iceCandidate: SharedFlow<IceCandidate> = _iceCandidate
  /**
   * Guarded by locking on the list itself, because onIceCandidate may be called from a WebRTC
   * thread while disconnect runs elsewhere.
   */
  private val jobs: MutableList<Job> = mutableListOf()

  private fun createPeerConnectionOffer() {
    peerConnection?.createOffer(object : SdpObserverAdapter() {
      override fun onCreateSuccess(description: SessionDescription?) {
        super.onCreateSuccess(description)
        // A null description publishes an empty string instead of keeping an older offer.
        _localSdp.value = description?.description ?: ""
        // Setting the local description starts ICE gathering, which in turn fires onIceCandidate.
        peerConnection?.setLocalDescription(SetLocalDescriptionObserver(), description)
      }
    }, AUDIO_OFFER_CONSTRAINTS)
  }

  private fun addAudioStreamToPeerConnection() {
    val audioTrack: MediaStreamTrack = peerConnectionFactory.createAudioTrack(
      AUDIO_TRACK_ID,
      audioSource
    ).apply { setEnabled(true) }
    peerConnection?.addTrack(audioTrack, listOf(STREAM_ID))
  }

  /**
   * The track must be added before the offer is created so that the offer contains a sending audio
   * section.
   */
  override fun connect(iceServers: List<IceServer>) {
    createPeerConnection(iceServers)
    addAudioStreamToPeerConnection()
    createPeerConnectionOffer()
  }

  private fun createPeerConnection(iceServers: List<IceServer>) {
    val rtcConfig = PeerConnection.RTCConfiguration(
      mapIceServersForPeerConnection(iceServers)
    ).apply {
      sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
      // Gathering continues after the first round, so candidates can arrive for as long as the
      // connection lives.
      continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
    }
    peerConnection = peerConnectionFactory.createPeerConnection(
      rtcConfig,
      object : PeerConnectionObserverAdapter() {
        override fun onIceCandidate(candidate: org.webrtc.IceCandidate?) {
          super.onIceCandidate(candidate)
          // Forward the local candidate to the signaling side
          synchronized(jobs) {
            // Each candidate gets its own coroutine so the suspending emit never blocks the WebRTC
            // callback; a null candidate still adds a job that emits nothing.
            jobs += CoroutineScope(Dispatchers.Main).launch {
              candidate?.let {
                _iceCandidate.emit(mapIceCandidateForSignalingServer(it))
              }
            }
          }
        }
      }
    )
  }

  /**
   * Username and password are set only when present, so a server with both null is built from its
   * url alone.
   */
  private fun mapIceServersForPeerConnection(iceServers: List<IceServer>) =
    iceServers.map { iceServer ->
      PeerConnection.IceServer.builder(iceServer.url).apply {
        iceServer.username?.let { setUsername(iceServer.username) }
        iceServer.credential?.let { setPassword(iceServer.credential) }
      }.createIceServer()
    }

  override fun disconnect() {
    synchronized(jobs) {
      // Pending emissions are cancelled first, so that candidates from the closing connection do
      // not reach collectors.
      jobs.forEach { it.cancel() }
      jobs.clear()
    }
    peerConnection?.close()
    peerConnection?.dispose()
    // After this, setRemoteSdp and the offer callbacks do nothing because of the safe calls.
    peerConnection = null
    _localSdp.value = ""
  }

  /**
   * The remote text is always treated as an ANSWER, since this side only ever creates the offer.
   */
  override fun setRemoteSdp(remoteSdp: String) {
    peerConnection?.setRemoteDescription(
      SetRemoteDescriptionObserver(),
      SessionDescription(SessionDescription.Type.ANSWER, remoteSdp)
    )
  }

  private fun mapIceCandidateForSignalingServer(candidate: org.webrtc.IceCandidate): IceCandidate {
    return IceCandidate(
      candidate.sdp,
      candidate.sdpMLineIndex,
      candidate.sdpMid
    )
  }

  companion object {

    private val AUDIO_OFFER_CONSTRAINTS: MediaConstraints =
      MediaConstraints().apply {
        // Also requests incoming audio, so the offer sends and receives.
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
      }
    private val DTLS_SRTP_CONSTRAINTS: MediaConstraints =
      MediaConstraints().apply {
        optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
      }
    private const val AUDIO_TRACK_ID = "audio0"
    private const val STREAM_ID = "stream"
  }
}
