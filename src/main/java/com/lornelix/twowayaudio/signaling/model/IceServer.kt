/*
 * ICE server entry. None of its four fields has a default, so each must be passed.
 */
package com.lornelix.twowayaudio.signaling.model

data class IceServer(
    val url: String?,
    val urls: String?,
    val username: String?,
    val credential: String?
)
