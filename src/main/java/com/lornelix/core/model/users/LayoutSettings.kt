/*
 * Optional rotation interval and rotation order, both null when unset, parcelled by Parcelize.
 */
package com.lornelix.core.model.users

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LayoutSettings(
    val rotationInterval: Int? = null,
    val rotationOrder: List<String>? = null
) : Parcelable
