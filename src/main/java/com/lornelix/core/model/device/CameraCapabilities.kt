/*
 * Bundles a camera's PTZ, audio and IO capabilities, each nullable, as a Parcelable.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraCapabilities(
    val ptz: PtzCapabilities?,
    val audio: AudioCapabilities?,
    val io: IOCapabilities?
) : Parcelable
