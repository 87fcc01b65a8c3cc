/*
 * Parcelable navigation arguments for the permissions screen; editing is allowed unless the caller
 * passes false.
 */
package com.lornelix.core.ui.users.permission

import android.os.Parcelable
import com.lornelix.core.model.users.Permissions
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAddPermissionsNavArgs(
    val userId: String? = null,
    val canEditPermissions: Boolean = true, // Enabled by default
    val permissions: Permissions
) : Parcelable
