/*
 * Flags for which analytics have fired; AnalyticsInfo sets them through copies.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyticsLights(
    var lineCrossing: Boolean = false,
    var intrusion: Boolean = false,
    var loitering: Boolean = false,
    var tampering: Boolean = false
) : Parcelable
