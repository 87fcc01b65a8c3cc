/*
 * Read, delete and edit flags, made Parcelable by the Parcelize plugin.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpeakerEffectivePermissions(
    val read: Boolean,
    val delete: Boolean,
    val edit: Boolean
) : Parcelable
