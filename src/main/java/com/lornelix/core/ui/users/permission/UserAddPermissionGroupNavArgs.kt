/*
 * Parcelable navigation arguments for the permission-group screen: optional user id, edit flag,
 * permissions and a string resource title.
 */
package com.lornelix.core.ui.users.permission

import android.os.Parcelable
import androidx.annotation.StringRes
import com.lornelix.core.model.users.Permissions
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAddPermissionGroupNavArgs(
    val userId: String? = null,
    val canEditPermissions: Boolean,
    val permissions: Permissions,
    @StringRes val titleId: Int
) : Parcelable
