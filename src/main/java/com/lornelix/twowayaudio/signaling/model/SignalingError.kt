package com.lornelix.twowayaudio.signaling.model

/**
 * Why a signaling session failed: the device is talking with someone else, the server reported an
 * error, or the connection to it failed.
 */
enum class SignalingError {
    DeviceBusy,
    Internal,
    Network
}
