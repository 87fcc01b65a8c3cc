package com.lornelix.core.model.user

import android.os.Parcelable
import bp.c_2

/**
 * Only isDemoAccount can change after construction; email and password are fixed.
 */
@c_2
data class Credentials(
    val email: String,
    val password: String,
    var isDemoAccount: Boolean = false,
) : Parcelable
