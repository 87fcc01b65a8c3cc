package signaling

import com.lornelix.twowayaudio.signaling.model.IceCandidate
import com.lornelix.twowayaudio.signaling.model.IceServer
import com.lornelix.twowayaudio.signaling.model.SignalingError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The signaling session a two-way audio client runs on: connect, ask for ICE servers, offer a
 * session description, trade ICE candidates, and watch the session's state.
 */
interface SignalingApi {
    val connectingState: SharedFlow<Boolean>
    val authorizedState: SharedFlow<Boolean>
    val sessionCreatedState: SharedFlow<Boolean>
    val iceServersState: SharedFlow<List<IceServer>>
    val sessionDescriptionState: SharedFlow<String>
    val error: Flow<SignalingError?>

    fun connect()
    fun requestIceServers()
    fun createSession(sessionDescription: String)
    fun sendIceCandidate(iceCandidate: IceCandidate)
    fun disconnect()
    fun reset()
}
