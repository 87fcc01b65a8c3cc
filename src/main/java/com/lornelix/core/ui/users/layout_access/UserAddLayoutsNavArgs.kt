/*
 * Carries the user id and the pending grant changes as a Parcelable navigation argument; both may
 * be empty.
 */
package com.lornelix.core.ui.users.layout_access

import android.os.Parcelable
import com.lornelix.core.ui.users.ResourceGrantChange
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAddLayoutsNavArgs(
    val userId: String? = null,
    val changes: List<ResourceGrantChange> = listOf()
) : Parcelable
