/*
 * Holds three optional preview toggles as a Parcelable value; each defaults to null, so an unset
 * toggle stays distinct from false.
 */
package com.lornelix.core.model.users

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PreviewSettings(
    val showMotionBoxes: Boolean? = null,
    val showAnalytics: Boolean? = null,
    val showPluginExtensions: Boolean? = null
): Parcelable
