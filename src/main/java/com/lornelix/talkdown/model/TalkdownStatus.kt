package com.lornelix.talkdown.model

/**
 * Progress of a talk-down session: not started, authorized by the signaling server, session ready
 * (idle, waiting for speech), or ended with an error.
 */
sealed class TalkdownStatus {
    object Initial : TalkdownStatus()
    object Authorized : TalkdownStatus()
    object Idle : TalkdownStatus()
    data class Error(val error: TalkdownError) : TalkdownStatus()
}
