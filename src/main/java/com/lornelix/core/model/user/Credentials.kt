/*
 * Parcelable login credentials, whose demo-account flag defaults to false and stays writable.
 */
package com.lornelix.core.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Credentials(
    val email: String,
    val password: String,
    var isDemoAccount: Boolean = false,
) : Parcelable
