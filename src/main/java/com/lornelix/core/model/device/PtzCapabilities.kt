/*
 * Immutable PTZ capability flags, Parcelable so they can be passed between Android components.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PtzCapabilities(val capable: Boolean, val panTilt: Boolean, val zoom: Boolean, val positionMove: Boolean, val directionMove: Boolean, val centerOnMove: Boolean, val fisheye: Boolean) : Parcelable
