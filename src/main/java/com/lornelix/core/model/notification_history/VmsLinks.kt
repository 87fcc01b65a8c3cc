/*
 * Parcelable holder for an optional image link string.
 */
package com.lornelix.core.model.notification_history

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VmsLinks(
    val image: String?
) : Parcelable
