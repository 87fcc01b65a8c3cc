/*
 * Runs the signaling exchange for a two-way audio session over a WebSocket, sending JSON requests
 * addressed to the device and turning server events into read-only state flows. connect must run
 * first, because every send uses the lateinit socket and throws if it was never created. Replies
 * arrive on the socket's thread and go through handleResponse into the private MutableStateFlows.
 * connectingState becomes true when a request starts and false on a created session, an error
 * event, disconnect or reset.
 */
package signaling

import android.util.Log
import com.lornelix.twowayaudio.signaling.model.EventData
import com.lornelix.twowayaudio.signaling.model.IceCandidate
import com.lornelix.twowayaudio.signaling.model.IceServer
import com.lornelix.twowayaudio.signaling.model.Payload
import com.lornelix.twowayaudio.signaling.model.SessionDescription
import com.lornelix.twowayaudio.signaling.model.SignalingError
import com.lornelix.twowayaudio.signaling.model.request.Destination
import com.lornelix.twowayaudio.signaling.model.request.SignalingRequest
import com.lornelix.twowayaudio.signaling.model.response.SignalingResponse
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import audio.MediaType
import audio.TwoWayAudioType
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

class SignalingService(
    private val serverUri: URI,
    private val deviceId: String,
    private val twoWayAudioType: TwoWayAudioType,
    private val twoWayAudioMediaType: MediaType,
    private val headers: Map<String, String> = emptyMap()
) : SignalingApi {

    private lateinit var webSocketClient: SignalingSocket
    /**
     * Lenient parsing tolerates loosely formed server JSON, and disabled HTML escaping keeps
     * characters such as = and < literal in SDP text.
     */
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().setLenient().create()

    companion object {
        private const val TAG = "SignalingService"
    }

    private val _connectingState = MutableStateFlow(false)

    override val connectingState: SharedFlow<Boolean>
        get() = _connectingState

    private val _errorState = MutableStateFlow<SignalingError?>(null)

    val errorState: SharedFlow<SignalingError?>
        get() = _errorState

    private val _authorizedState = MutableStateFlow(false)

    override val authorizedState: SharedFlow<Boolean>
        get() = _authorizedState

    private val _sessionCreatedState = MutableStateFlow(false)

    override val sessionCreatedState: SharedFlow<Boolean>
        get() = _sessionCreatedState

    private val _iceServersState = MutableStateFlow<List<IceServer>>(emptyList())

    override val iceServersState: SharedFlow<List<IceServer>>
        get() = _iceServersState

    private val _sessionDescriptionState = MutableStateFlow("")

    override val sessionDescriptionState: SharedFlow<String>
        get() = _sessionDescriptionState

    override val error: Flow<SignalingError?>
        get() = errorState

    override fun sendIceCandidate(iceCandidate: IceCandidate) {
        // Wraps the single candidate in a one-element list with version 0 and leaves every state
        // flow untouched.
        val request = SignalingRequest(
            destination = Destination(
                deviceId,
                twoWayAudioType.value,
                "service"
            ),
            payload = Payload(
                eventName = "iceCandidates",
                eventData = EventData(
                    iceCandidates = listOf(iceCandidate),
                    version = 0
                )
            )
        )
        webSocketClient.send(gson.toJson(request))
    }

    override fun createSession(sessionDescription: String) {
        // Connecting stays true until a sessionCreated or error event arrives; the SDP goes out
        // typed as an offer.
        _connectingState.value = true

        val request = SignalingRequest(
            destination = Destination(
                deviceId,
                twoWayAudioType.value,
                "service"
            ),
            payload = Payload(
                eventName = "createSession",
                eventData = EventData(
                    version = 0,
                    deviceId = deviceId,
                    mediaType = twoWayAudioMediaType.value,
                    sessionDescription = SessionDescription(
                        type = "offer",
                        sdp = sessionDescription
                    )
                )
            )
        )
        webSocketClient.send(gson.toJson(request))
    }

    override fun connect() {
        _connectingState.value = true
        // Closing first keeps only one live socket, and a local close reports remote as false, so
        // it raises no network error.
        if (::webSocketClient.isInitialized) webSocketClient.close()
        webSocketClient = SignalingSocket(serverUri, headers)
        // The client connects on its own thread and returns at once, so a send made before the
        // socket opens is dropped by the isOpen check.
        webSocketClient.connect()
    }

    override fun requestIceServers() {
        _connectingState.value = true

        // Each call tags the request with a fresh random id, but the iceServers event that answers
        // it is not matched against this id.
        val request = SignalingRequest(
            destination = Destination(
                deviceId,
                twoWayAudioType.value,
                "service"
            ),
            payload = Payload(
                eventName = "getIceServers",
                requestId = UUID.randomUUID().toString()
            )
        )
        webSocketClient.send(gson.toJson(request))
    }

    override fun disconnect() {
        // Only the socket and the connecting flag change here; authorization, session and error
        // values remain until reset.
        if (::webSocketClient.isInitialized) webSocketClient.close()
        _connectingState.value = false
    }

    override fun reset() {
        _connectingState.value = false
        _errorState.value = null
        _sessionDescriptionState.value = ""
        _iceServersState.value = emptyList()
        _authorizedState.value = false
        _sessionCreatedState.value = false
    }

    private fun toSignalingError(message: String?): SignalingError {
        // A null message, or any text without the lowercase substring busy, maps to Internal.
        return if (message?.contains("busy") == true) {
            SignalingError.DeviceBusy
        } else {
            SignalingError.Internal
        }
    }

    private fun handleResponse(response: SignalingResponse) {
        // A response with no payload or event name returns without effect, as does any event name
        // not listed.
        when (response.payload?.eventName ?: return) {
            "authourized", "authorized" -> {
                _authorizedState.value = true
            }

            "iceServers" -> {
                // Null entries are dropped, and a missing list clears the servers to empty.
                _iceServersState.value = response.payload?.eventData?.iceServers?.filterNotNull() ?: emptyList()
            }

            "sessionCreated" -> {
                _sessionCreatedState.value = true
                _sessionDescriptionState.value = response.payload?.eventData?.sessionDescription?.sdp
                    ?: ""
                _connectingState.value = false
            }

            "error" -> {
                // Once a session exists, later error events are ignored, so they neither set an
                // error nor clear connecting.
                if (_sessionCreatedState.value) {
                    return
                }

                // Clear the previous error before setting the new one.
                _errorState.value = null
                // StateFlow skips a value equal to the current one, so the null step makes a
                // repeated error of the same kind count as a new assignment.
                _errorState.value = toSignalingError(response.payload?.eventData?.message)
                _connectingState.value = false
            }
        }
    }

    private inner class SignalingSocket(
        serverUri: URI,
        headers: Map<String, String>
    ) : WebSocketClient(serverUri, headers) {

        override fun send(text: String) {
            Log.d(TAG, "send: $text")
            // Text sent while the socket is closed or not yet open is logged and discarded, not
            // queued.
            if (this.isOpen) {
                super.send(text)
            }
        }

        override fun onMessage(message: String) {
            Log.d(TAG, "onMessage: $message")
            val response = gson.fromJson(message, SignalingResponse::class.java)
            handleResponse(response)
        }

        override fun onOpen(handshake: ServerHandshake?) {
            Log.d(TAG, "onOpen: handshake=$handshake")
            // Enables TCP keep-alive on the underlying socket.
            socket.setKeepAlive(true)
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            Log.d(TAG, "onClose code=$code; remote=$remote; reason=$reason")
            // Only a server-side close during a pending request counts as a network error; closes
            // after connecting ends are only logged.
            if (remote && _connectingState.value) _errorState.value = SignalingError.Network
        }

        override fun onError(ex: Exception?) {
            Log.e(TAG, "onError: $ex")
            // Any socket error sets Network, even after a session was created, unlike the error
            // event.
            _errorState.value = SignalingError.Network
            ex?.printStackTrace()

            val cause = ex?.cause
            if(cause != null) {
                Log.e(TAG, "Exception cause: ", cause)
            }
        }
    }
}
