/*
 * Error for rejected seeks that extends Throwable directly, so catching Exception misses it.
 */
package com.lornelix.player_sdk.util

class SeekingNotSupportedException(
    message: String = "Seeking is supported only for MP4 protocol"
)  : Throwable(message)
