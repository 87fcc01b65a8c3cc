/*
 * Runs a two-way audio session by linking a signaling session, a peer service and an audio level
 * recorder through coroutine flows. start() launches collectors that map session flags onto the
 * public state, then collectors that chain the handshake: authorization requests ICE servers,
 * received servers connect the peer, the peer's local SDP creates the session, incoming SDP goes
 * back to the peer, and peer ICE candidates are sent over signaling. Every launched coroutine,
 * including nested ones, is tracked in the shared jobs list, and teardown cancels that list before
 * disconnecting the session, peer and recorder.
 */
package com.lornelix.twowayaudio

import android.content.Context
import audiomodel.ClientState
import audiomodel.ErrorInfo
import audiomodel.ErrorKind
import audiomodel.TwoWayAudioModel
import com.lornelix.twowayaudio.peer.EenPeerService
import com.lornelix.twowayaudio.peer.PeerService
import com.lornelix.twowayaudio.signaling.model.IceCandidate
import com.lornelix.twowayaudio.signaling.model.IceServer
import com.lornelix.twowayaudio.signaling.model.SignalingError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import recorder.AudioLevelRecorder
import recorder.AudioLevelRecorderImpl
import signaling.SignalingApi
import signaling.SignalingService
import kotlin.coroutines.coroutineContext

class TwoWayAudioClient(
    twoWayAudioModel: TwoWayAudioModel,
    context: Context
) {
    /**
     * Starts as Idle. It is written by the state collectors, the loading timeout, setIdleState and
     * stopAndReset.
     */
    private val mutableState = MutableStateFlow<ClientState>(ClientState.Idle)
    val state: StateFlow<ClientState> = mutableState

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value, and
     * a level emitted while nobody collects is dropped.
     */
    private val mutableAudioLevel = MutableSharedFlow<Double>()
    val audioLevel: SharedFlow<Double> = mutableAudioLevel

    /**
     * The auth key travels as a Cookie header named auth_key, not as a separate parameter.
     */
    private val session: SignalingApi = SignalingService(
        serverUri = twoWayAudioModel.serverUri,
        deviceId = twoWayAudioModel.deviceId,
        twoWayAudioType = twoWayAudioModel.twoWayAudioType,
        twoWayAudioMediaType = twoWayAudioModel.mediaType,
        headers = mapOf("Cookie" to "auth_key=${twoWayAudioModel.authKey}"),
    )

    private val peerService: PeerService = EenPeerService(context)
    private val audioRecorder: AudioLevelRecorder = AudioLevelRecorderImpl()

    /**
     * Holds top-level collectors and the polling and timeout coroutines added later from inside
     * observers, so one cancel pass stops them all.
     */
    private val jobs = mutableListOf<Job>()

    /**
     * Reports idleness as an Error carrying ErrorInfo.Idle, not as ClientState.Idle.
     */
    fun setIdleState() {
        mutableState.value = ClientState.Error(ErrorInfo.Idle)
    }

    /**
     * Collectors are launched before connect(). Calling start again without stopAndReset adds a
     * second set of collectors to jobs.
     */
    fun start() {
        initStateHandling()
        initObservers()
        session.connect()
    }

    /**
     * Does the same teardown as releaseResources and then publishes Error(Stopped). Jobs are
     * cancelled first, so collectors do not react to the disconnect.
     */
    fun stopAndReset() {
        jobs.forEach { it.cancel() }
        jobs.clear()

        session.disconnect()
        session.reset()

        peerService.disconnect()
        audioRecorder.stop()

        mutableState.value = ClientState.Error(ErrorInfo.Stopped)
    }

    /**
     * Used after a signaling error so that the Failed state set just before is left in place.
     */
    private fun releaseResources() {
        jobs.forEach { it.cancel() }
        jobs.clear()

        session.disconnect()
        session.reset()

        peerService.disconnect()
        audioRecorder.stop()
    }

    private fun initObservers() {
        jobs.apply {
            // Each call makes a fresh scope that is never cancelled itself, so its coroutines live
            // only as long as their entries in jobs.
            val scope = CoroutineScope(Dispatchers.Main)

            // Signaling and peer events
            add(scope.launch { observeSessionStart() })
            add(scope.launch { observeIceServers() })
            add(scope.launch { observeIceCandidates() })
            add(scope.launch { observeRemoteAnswers() })
            add(scope.launch { observeSdpOffers() })
            add(scope.launch { observeLoadingToSetErrorAfterTimeout() })
            add(scope.launch { observeSessionCreatedToStartAudioLevelRecording() })
        }
    }

    private fun initStateHandling() {
        jobs.apply {
            val scopeMain = CoroutineScope(Dispatchers.Main)
            // Only true values change state. A false emission leaves the previous state in place
            // rather than reverting it.
            add(scopeMain.launch {
                session.connectingState.collect { isLoading ->
                    if (isLoading) {
                        mutableState.value = ClientState.Loading
                    }
                }
            })

            add(scopeMain.launch {
                session.sessionCreatedState.collect { isCreated ->
                    if (isCreated) {
                        mutableState.value = ClientState.Connected
                    }
                }
            })

            add(scopeMain.launch {
                // A null value means no error. Internal and Network both map to ErrorKind.Network.
                // This collector's own job is in jobs, so releaseResources stops it too.
                session.error.collect { error: SignalingError? ->
                    error?.let {
                        mutableState.value = ClientState.Error(
                            ErrorInfo.Failed(
                                when (error) {
                                    SignalingError.DeviceBusy -> ErrorKind.DeviceBusy
                                    SignalingError.Internal,
                                    SignalingError.Network -> ErrorKind.Network
                                }
                            )
                        )
                        releaseResources()
                    }
                }
            })
        }
    }

    private suspend fun observeSdpOffers() {
        // An empty string means no remote description yet, so it is skipped.
        session.sessionDescriptionState.collect(object : FlowCollector<String> {
            override suspend fun emit(value: String) {
                if (value.isNotEmpty()) {
                    peerService.setRemoteSdp(value)
                }
            }
        })
    }

    /**
     * On each true emission the recorder starts and a polling loop launches in the collector's
     * context, which makes the loop a child of the collector job so cancelling the collector also
     * stops polling.
     */
    private suspend fun observeSessionCreatedToStartAudioLevelRecording() {
        session.sessionCreatedState.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    audioRecorder.start()
                    val vuMeterScope = CoroutineScope(coroutineContext)
                    jobs.add(vuMeterScope.launch {
                        // Emits a level every LEVEL_POLL_MS, about ten per second, until the
                        // recorder stops.
                        while (audioRecorder.isRecording()) {
                            delay(LEVEL_POLL_MS)
                            mutableAudioLevel.emit(audioRecorder.currentLevel())
                        }
                        cancel()
                    })
                }
            }
        })
    }

    /**
     * Each true emission starts a watchdog of MAX_LOADING_CHECKS checks spaced RETRY_DELAY_MS
     * apart, which gives 20 × 1000 ms ≈ 20 s.
     */
    private suspend fun observeLoadingToSetErrorAfterTimeout() {
        session.connectingState.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    val loadingCheckScope = CoroutineScope(coroutineContext)
                    jobs.add(loadingCheckScope.launch {
                        repeat(MAX_LOADING_CHECKS) {
                            // Once loading has ended, cancelling makes the next delay abort the timeout
                            if (!session.connectingState.first()) {
                                cancel()
                            }
                            delay(RETRY_DELAY_MS)
                        }
                        // Reached only if loading was still true at all 20 checks. It sets the
                        // Timeout error but does not release resources.
                        mutableState.value = ClientState.Error(
                            ErrorInfo.Failed(
                                ErrorKind.Timeout
                            )
                        )
                    })
                }
            }
        })
    }

    /**
     * Every true authorization emission triggers another ICE server request.
     */
    private suspend fun observeSessionStart() {
        session.authorizedState.collect(object : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    session.requestIceServers()
                }
            }
        })
    }

    /**
     * Forwards every candidate from the peer to signaling without filtering.
     */
    private suspend fun observeIceCandidates() {
        peerService.iceCandidateFlow.collect(object : FlowCollector<IceCandidate> {
            override suspend fun emit(value: IceCandidate) {
                session.sendIceCandidate(value)
            }
        })
    }

    /**
     * An empty server list is ignored, so the peer connects only once servers are known.
     */
    private suspend fun observeIceServers() {
        session.iceServersState.collect(object : FlowCollector<List<IceServer>> {
            override suspend fun emit(value: List<IceServer>) {
                if (value.isNotEmpty()) {
                    peerService.connect(value)
                }
            }
        })
    }

    /**
     * Sends the peer's local SDP to createSession, skipping empty values.
     */
    private suspend fun observeRemoteAnswers() {
        peerService.localSdpFlow.collect(object : FlowCollector<String> {
            override suspend fun emit(value: String) {
                if (value.isNotEmpty()) {
                    session.createSession(value)
                }
            }
        })
    }

    /**
     * Timings are in milliseconds. The loading timeout equals RETRY_DELAY_MS × MAX_LOADING_CHECKS.
     */
    companion object {
        const val LEVEL_POLL_MS = 100L
        const val RETRY_DELAY_MS = 1000L
        const val MAX_LOADING_CHECKS = 20
    }
}
