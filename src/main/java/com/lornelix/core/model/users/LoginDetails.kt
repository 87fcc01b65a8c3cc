/*
 * Parcelable pairing an optional last-login string with a required LoginSchedule.
 */
package com.lornelix.core.model.users

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginDetails(
    val lastLogin: String? = null,
    val loginSchedule: LoginSchedule
) : Parcelable
