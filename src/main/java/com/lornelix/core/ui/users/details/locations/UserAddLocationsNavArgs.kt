/*
 * A Parcelable pairing of the target user id and pending grant changes, with null and empty-list
 * defaults.
 */
package com.lornelix.core.ui.users.details.locations

import android.os.Parcelable
import com.lornelix.core.ui.users.ResourceGrantChange
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAddLocationsNavArgs(
    val userId: String? = null,
    val changes: List<ResourceGrantChange> = listOf(),
) : Parcelable
