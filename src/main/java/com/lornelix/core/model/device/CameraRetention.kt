/*
 * Camera retention day counts and a preview flag, each optional and null by default.
 */
package com.lornelix.core.model.device

data class CameraRetention(
    val cloudDays: Int? = null,
    val cloudPreviewOnly: Boolean? = null,
    val minimumOnPremiseDays: Int? = null,
    val maximumOnPremiseDays: Int? = null,
    val alwaysRecordingDays: Int? = null
)
