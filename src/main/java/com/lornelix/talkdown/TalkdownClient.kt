/*
 * Runs a two-way audio session by linking a signaling service, a peer service and an audio level
 * meter through coroutine collectors, and publishes the outcome as a status flow and an audio
 * level flow. connect() launches the collectors on the main dispatcher and then starts signaling.
 * Authorization triggers an ICE server request, and the servers then connect the peer. Local SDP
 * and ICE candidates go out through signaling, while remote SDP comes back to the peer. Every
 * launched job goes into one shared list, so both teardown paths can cancel them together before
 * shutting the services down.
 */
package com.lornelix.talkdown

import android.content.Context
import com.lornelix.talkdown.audio.AudioLevelMeter
import com.lornelix.talkdown.audio.DefaultAudioLevelMeter
import com.lornelix.talkdown.model.ErrorReason
import com.lornelix.talkdown.model.TalkdownError
import com.lornelix.talkdown.model.TalkdownModel
import com.lornelix.talkdown.model.TalkdownStatus
import com.lornelix.talkdown.peer.EenPeerService
import com.lornelix.talkdown.peer.PeerService
import com.lornelix.talkdown.signaling.DefaultSignalingService
import com.lornelix.talkdown.signaling.SignalingService
import com.lornelix.twowayaudio.signaling.model.SignalingError
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TalkdownClient(
    talkdownModel: TalkdownModel,
    context: Context
) {
    /**
     * Starts as Initial and is then written by the state collectors, the timeout watchdog,
     * disconnect() and onPermissionNotGranted().
     */
    private val _status = MutableStateFlow<TalkdownStatus>(TalkdownStatus.Initial)
    val status: StateFlow<TalkdownStatus> = _status

    /**
     * This has no replay or buffer. A level emitted while nobody collects is dropped, and with
     * subscribers, emit suspends until each one takes the value.
     */
    private val _audioLevel = MutableSharedFlow<Double>()
    val audioLevel: SharedFlow<Double> = _audioLevel

    /**
     * The auth key from the model travels as a Cookie header on the signaling connection.
     */
    private val signalingService: SignalingService = DefaultSignalingService(
        talkdownModel.signalingHost,
        talkdownModel.signalingPort,
        talkdownModel.signalingPath,
        mapOf("Cookie" to "auth_key=${talkdownModel.authKey}")
    )
    private val peerService: PeerService = EenPeerService(context)
    private val audioLevelMeter: AudioLevelMeter = DefaultAudioLevelMeter()
    /**
     * Holds the top-level collectors and the nested meter and watchdog jobs, so one forEach/clear
     * in either teardown path stops them all.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * The collectors are launched before start(), so the services' flows are already observed when
     * signaling begins.
     */
    fun connect() {
        initStateHandling()
        initObservers()

        signalingService.start()
    }


    /**
     * Jobs are cancelled first, so collectors stop reacting while the services shut down. The
     * Disconnected status is written last.
     */
    fun disconnect() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        signalingService.disconnect()
        signalingService.reset()
        peerService.disconnect()
        audioLevelMeter.stop()
        _status.value = TalkdownStatus.Error(TalkdownError.Disconnected)
    }

    fun onPermissionNotGranted() {
        _status.value = TalkdownStatus.Error(TalkdownError.PermissionNotGranted)
    }

    /**
     * Does the same teardown as disconnect() but leaves the status alone, so the signaling error
     * set just before stays visible.
     */
    private fun disconnectFromError() {
        jobs.forEach { it.cancel() }
        jobs.clear()
        signalingService.disconnect()
        signalingService.reset()
        peerService.disconnect()
        audioLevelMeter.stop()
    }

    private fun initStateHandling() {
        // The scope is not kept. Its jobs can only be reached, and cancelled, through the jobs
        // list.
        val scope = CoroutineScope(Dispatchers.Main)
        jobs += scope.launch {
            signalingService.authorized.collect {
                if (it) {
                    _status.value = TalkdownStatus.Authorized
                }
            }
        }

        jobs += scope.launch {
            signalingService.sessionActive.collect {
                if (it) {
                    _status.value = TalkdownStatus.Idle
                }
            }
        }

        // A null value means no error and is ignored. Internal and Network become Generic, and
        // DeviceBusy keeps its own reason.
        jobs += scope.launch {
            signalingService.error.collect {
                it?.let { error ->
                    _status.value = TalkdownStatus.Error(
                        TalkdownError.Signaling(
                            when (error) {
                                SignalingError.Internal,
                                SignalingError.Network -> ErrorReason.Generic
                                SignalingError.DeviceBusy -> ErrorReason.DeviceBusy
                            }
                        )
                    )

                    // This cancels every job, including this collector, so later errors go unseen
                    // until connect() runs again.
                    disconnectFromError()
                }
            }
        }
    }

    private fun initObservers() {
        val scope = CoroutineScope(Dispatchers.Main)

        // Authorized => Send GetIceServers request
        jobs += scope.launch { observeOnAuthorizedToSendGetIceServersRequest() }

        // IceServers will be set by signalingService as a result of GetIceServers request
        // => Connect PeerService
        jobs += scope.launch { observeOnIceServersToConnectPeer() }

        // PeerService sending an IceCandidate via observable =>
        // Send IceCandidate request
        jobs += scope.launch { observeOnIceCandidatesToSendRequest() }

        // PeerService sending a LocalSdp via observable =>
        // Send the CreateSessionRequest
        jobs += scope.launch { observeOnLocalSdpToSendCreateSessionRequest() }

        // signalingService received a RemoteSdp =>
        // Set the RemoteSdp in PeerService
        jobs += scope.launch { observeOnRemoteSdpToSetRemoteSdpInPeerService() }

        // Loading with time out to set error
        jobs += scope.launch { observeLoadingToSetErrorAfterTimeout() }

        // SessionCreated => Start the audio level meter
        jobs += scope.launch { observeSessionCreatedToStartAudioLevelRecording() }
    }

    /**
     * Each true value starts the meter and launches a poller in this collector's context, which
     * makes it a child job that stops with the collector. At 100 ms that gives about ten levels
     * per second while the meter runs.
     */
    private suspend fun observeSessionCreatedToStartAudioLevelRecording() {
        signalingService.sessionActive.collect { isActive ->
            if (isActive) {
                audioLevelMeter.start()
                // emit the audioLevel every x ms
                jobs += CoroutineScope(coroutineContext).launch {
                    while (audioLevelMeter.isRunning()) {
                        delay(AUDIO_LEVEL_INTERVAL_MS)
                        _audioLevel.emit(
                            audioLevelMeter.currentLevel()
                        )
                    }
                    cancel()
                }
            }
        }
    }

    private suspend fun observeOnAuthorizedToSendGetIceServersRequest() {
        signalingService.authorized.collect {
            if (it) signalingService.requestIceServers()
        }
    }

    /**
     * Empty remote SDP text is skipped, so the peer only receives a real answer.
     */
    private suspend fun observeOnRemoteSdpToSetRemoteSdpInPeerService() {
        signalingService.remoteSdp.collect { remote ->
            if (remote.isNotEmpty()) {
                peerService.setRemoteSdp(remote)
            }
        }
    }

    /**
     * Empty local SDP text is skipped, so no session request goes out before the peer has produced
     * an offer.
     */
    private suspend fun observeOnLocalSdpToSendCreateSessionRequest() {
        peerService.localSdp.collect { local ->
            if (local.isNotEmpty())
                signalingService.sendCreateSessionRequest(local)
        }
    }

    /**
     * Each true value from authorizing starts a watchdog that rechecks the current value once a
     * second. After 20 checks of 1000 ms, about 20 s, the status becomes a Timeout error.
     */
    private suspend fun observeLoadingToSetErrorAfterTimeout() {
        signalingService.authorizing.collect { it ->
            if (it) {
                jobs += CoroutineScope(coroutineContext).launch {
                    // Poll every second until the retries run out.
                    for (i in 1..MAX_RETRIES) {
                        // cancel() only marks the job. The delay that follows then throws, so the
                        // loop ends and the Timeout status below is never set.
                        if (!signalingService.authorizing.first()) cancel()
                        delay(RETRY_DELAY_MS)
                    }
                    _status.value = TalkdownStatus.Error(TalkdownError.Signaling(ErrorReason.Timeout))
                }
            }
        }
    }

    /**
     * An empty list is skipped, so the peer connects only once servers are present.
     */
    private suspend fun observeOnIceServersToConnectPeer() {
        signalingService.iceServers.collect {
            if (it.isNotEmpty()) {
                peerService.connect(it)
            }
        }
    }

    /**
     * Every candidate is forwarded as it arrives, with no filtering or batching.
     */
    private suspend fun observeOnIceCandidatesToSendRequest() {
        peerService.iceCandidate.collect { candidate ->
            signalingService.sendIceCandidate(candidate)
        }
    }

    companion object {
        /**
         * This is the pause between audio level emissions. The two constants below set the
         * authorizing watchdog's check interval and check count.
         */
        const val AUDIO_LEVEL_INTERVAL_MS: Long = 100
        const val RETRY_DELAY_MS: Long = 1000
        const val MAX_RETRIES: Int = 20
    }
}
