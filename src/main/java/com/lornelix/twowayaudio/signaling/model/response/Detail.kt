/*
 * Carries an optional reason string that explains a signaling response.
 */
package com.lornelix.twowayaudio.signaling.model.response

data class Detail(
    val reason: String?
)
