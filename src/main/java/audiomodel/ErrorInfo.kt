package audiomodel

/**
 * Why a TwoWayAudioClient is not talking: set back to idle, stopped by the user, or failed.
 */
sealed class ErrorInfo {
    object Idle : ErrorInfo()
    object Stopped : ErrorInfo()
    data class Failed(val kind: ErrorKind) : ErrorInfo()
}
