package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the effective permissions of a multiCamera.
 */
@Parcelize
data class MultiCameraEffectivePermissions(
    val read: Boolean,
    val delete: Boolean,
    val edit: Boolean,
) : Parcelable
