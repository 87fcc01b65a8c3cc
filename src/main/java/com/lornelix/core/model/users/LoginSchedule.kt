/*
 * Parcelable weekly login schedule holding TimePeriod lists for each weekday.
 */
package com.lornelix.core.model.users

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Each day defaults to null, so a missing day stays distinct from an empty list.
 */
@Parcelize
data class LoginSchedule(
    val monday: List<TimePeriod>? = null,
    val tuesday: List<TimePeriod>? = null,
    val wednesday: List<TimePeriod>? = null,
    val thursday: List<TimePeriod>? = null,
    val friday: List<TimePeriod>? = null,
    val saturday: List<TimePeriod>? = null,
    val sunday: List<TimePeriod>? = null
) : Parcelable
