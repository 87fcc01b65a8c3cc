package com.lornelix.talkdown.model

/**
 * How a talk-down session ended: disconnected by the caller, refused the microphone, or failed in
 * signaling for the given reason.
 */
sealed class TalkdownError {
    object Disconnected : TalkdownError()
    object PermissionNotGranted : TalkdownError()
    data class Signaling(val reason: ErrorReason) : TalkdownError()
}
