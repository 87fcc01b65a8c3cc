package com.lornelix.core.model.users

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A user's permissions as the users API sends and takes them; unset values stay null, so a
 * request carries only what was set.
 */
@Parcelize
data class Permissions(
    val administrator: Boolean? = null,
) : Parcelable
