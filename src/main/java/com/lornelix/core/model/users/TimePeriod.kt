/*
 * Parcelable pair of required start and end strings, with no parsing or ordering checks.
 */
package com.lornelix.core.model.users

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimePeriod(
    val start: String,
    val end: String
): Parcelable
