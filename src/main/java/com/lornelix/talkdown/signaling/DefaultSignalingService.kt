/*
 * Keeps one WebSocket connection to a signaling server and turns its replies into StateFlows.
 * start opens the socket, whose client connects on its own thread; each text message is parsed
 * with Gson and dispatched by event name into authorized, iceServers, remoteSdp with
 * sessionActive, or error. Outgoing requests are wrapped in a SignalingRequest envelope and sent
 * only while the socket is open. disconnect only closes the socket, while reset sets every flow
 * back to its starting value.
 */
package com.lornelix.talkdown.signaling

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lornelix.twowayaudio.signaling.model.EventData
import com.lornelix.twowayaudio.signaling.model.IceCandidate
import com.lornelix.twowayaudio.signaling.model.IceServer
import com.lornelix.twowayaudio.signaling.model.Payload
import com.lornelix.twowayaudio.signaling.model.SessionDescription
import com.lornelix.twowayaudio.signaling.model.SignalingError
import com.lornelix.twowayaudio.signaling.model.request.SignalingRequest
import com.lornelix.twowayaudio.signaling.model.response.SignalingResponse
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

/**
 * Signaling over a secure WebSocket to wss://host:port/path, with the given headers on the
 * handshake; a signaling server on this machine (the loopback address) is reached over plain ws. Requests and events use the same envelope as the two-way audio signaling; the server
 * routes them to the speaker, so they name no destination.
 */
class DefaultSignalingService(
    host: String,
    port: Int,
    path: String,
    private val headers: Map<String, String> = emptyMap()
) : SignalingService {

    private val serverUri = URI(if (isLoopback(host)) "ws" else "wss", null, host, port, path, null, null)
    /**
     * Lenient parsing accepts loosely formed server JSON, and with HTML escaping off characters
     * such as = in SDP text go out as they are.
     */
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().setLenient().create()
    private var socket: Socket? = null

    private val _authorizing = MutableStateFlow(false)
    override val authorizing: StateFlow<Boolean> = _authorizing
    private val _authorized = MutableStateFlow(false)
    override val authorized: StateFlow<Boolean> = _authorized
    private val _sessionActive = MutableStateFlow(false)
    override val sessionActive: StateFlow<Boolean> = _sessionActive
    private val _iceServers = MutableStateFlow<List<IceServer>>(emptyList())
    override val iceServers: StateFlow<List<IceServer>> = _iceServers
    private val _remoteSdp = MutableStateFlow("")
    override val remoteSdp: StateFlow<String> = _remoteSdp
    private val _error = MutableStateFlow<SignalingError?>(null)
    override val error: StateFlow<SignalingError?> = _error

    override fun start() {
        // Set before connecting, so a server close during the handshake or before the authorized
        // event is reported as a Network error.
        _authorizing.value = true
        socket?.close()
        socket = Socket(serverUri, headers).apply { connect() }
    }

    /**
     * Each request gets a new random requestId; the reply arrives as the iceServers event.
     */
    override fun requestIceServers() {
        send(Payload(eventName = "getIceServers", requestId = UUID.randomUUID().toString()))
    }

    /**
     * The reply comes back as the sessionCreated event, which fills remoteSdp.
     */
    override fun sendCreateSessionRequest(sdp: String) {
        send(
            Payload(
                eventName = "createSession",
                eventData = EventData(sessionDescription = SessionDescription(type = "offer", sdp = sdp))
            )
        )
    }

    override fun sendIceCandidate(iceCandidate: IceCandidate) {
        send(Payload(eventName = "iceCandidates", eventData = EventData(iceCandidates = listOf(iceCandidate))))
    }

    /**
     * Keeps authorized, ICE servers, SDP and error as they are; only reset clears them.
     */
    override fun disconnect() {
        socket?.close()
        socket = null
        _authorizing.value = false
    }

    override fun reset() {
        _authorizing.value = false
        _authorized.value = false
        _sessionActive.value = false
        _iceServers.value = emptyList()
        _remoteSdp.value = ""
        _error.value = null
    }

    /**
     * Dropped when the socket is not open.
     */
    private fun send(payload: Payload) {
        val open = socket?.takeIf { it.isOpen } ?: return
        open.send(gson.toJson(SignalingRequest(payload = payload)))
    }

    private fun handleResponse(response: SignalingResponse) {
        // A reply without a payload or event name, or with an event name not listed below, changes
        // nothing.
        when (response.payload?.eventName ?: return) {
            "authorized" -> {
                _authorized.value = true
                _authorizing.value = false
            }
            "iceServers" -> {
                // Null entries are dropped, and a missing list gives an empty one.
                _iceServers.value = response.payload.eventData?.iceServers?.filterNotNull() ?: emptyList()
            }
            "sessionCreated" -> {
                // A reply without SDP leaves remoteSdp empty yet still marks the session active.
                _remoteSdp.value = response.payload.eventData?.sessionDescription?.sdp ?: ""
                _sessionActive.value = true
            }
            "error" -> {
                val message = response.payload.eventData?.message
                // Any message containing "busy", e.g. "device busy", maps to DeviceBusy; other or
                // missing messages map to Internal.
                _error.value = if (message?.contains("busy") == true) SignalingError.DeviceBusy else SignalingError.Internal
                _authorizing.value = false
            }
        }
    }

    private inner class Socket(uri: URI, headers: Map<String, String>) : WebSocketClient(uri, headers) {
        override fun onOpen(handshake: ServerHandshake?) {
            Log.d(TAG, "onOpen")
        }

        override fun onMessage(message: String) {
            Log.d(TAG, "onMessage: $message")
            gson.fromJson(message, SignalingResponse::class.java)?.let { handleResponse(it) }
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            Log.d(TAG, "onClose code=$code; remote=$remote; reason=$reason")
            // Only a server close while authorization is pending counts as a Network error; a
            // local close, or one after authorization, leaves error as it is.
            if (remote && _authorizing.value) {
                _error.value = SignalingError.Network
                _authorizing.value = false
            }
        }

        override fun onError(ex: Exception?) {
            Log.e(TAG, "onError: $ex")
            // Unlike onClose, any socket error is reported as Network, whatever the stage.
            _error.value = SignalingError.Network
            _authorizing.value = false
        }
    }

    companion object {
        private const val TAG = "DefaultSignalingService"

        private fun isLoopback(host: String) = host == "localhost" || host.startsWith("127.") || host == "::1"
    }
}
