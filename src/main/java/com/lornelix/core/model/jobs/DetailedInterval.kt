/*
 * Parcelable value holding one interval's state string, listed inside DetailedState.
 */
package com.lornelix.core.model.jobs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailedInterval(
    val state: String,
) : Parcelable
