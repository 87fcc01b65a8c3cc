package audiomodel

/**
 * The state of a TwoWayAudioClient.
 */
sealed class ClientState {
    object Idle : ClientState()
    object Loading : ClientState()
    object Connected : ClientState()
    data class Error(val info: ErrorInfo) : ClientState()
}
