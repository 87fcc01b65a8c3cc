package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class that holds permissions related to camera.
 */
@Parcelize
data class CameraEffectivePermissions(
    val read: Boolean = false,
    val delete: Boolean = false,
    val editBillingSettings: Boolean = false,
    val editNoBillingSettings: Boolean = false,
    val addToLayout: Boolean = false,
    val viewPreviewVideo: Boolean = false,
    val viewLiveVideo: Boolean = false,
    val viewHistoricVideo: Boolean = false,
    val turnOnOff: Boolean = false,
    val controlPTZ: Boolean = false,
    val editPTZStations: Boolean = false,
    val downloadVideo: Boolean = false,
    val editMotionAreas: Boolean = false,
    val talkDown: Boolean = false
) : Parcelable
