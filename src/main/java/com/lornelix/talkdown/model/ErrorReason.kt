package com.lornelix.talkdown.model

/**
 * Why signaling failed.
 */
enum class ErrorReason {
    Generic,
    DeviceBusy,
    Timeout
}
