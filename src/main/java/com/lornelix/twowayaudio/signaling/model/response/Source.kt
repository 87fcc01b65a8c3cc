/*
 * Identifies the sender of a response by an optional type and id.
 */
package com.lornelix.twowayaudio.signaling.model.response

data class Source(
    val type: String?,
    val id: String?,
)
