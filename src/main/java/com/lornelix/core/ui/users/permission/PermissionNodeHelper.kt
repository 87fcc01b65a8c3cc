package com.lornelix.core.ui.users.permission

import com.lornelix.core.model.users.Permissions
import com.lornelix.hanwha.android.R

/**
 * The tree of permissions the permission screens show. The users API's permissions hold the
 * administrator flag, so the tree is its root: Admin, selected when the user is an administrator
 * and set by the admin switch.
 */
internal object PermissionNodeHelper {
    fun buildRootNode(): PermissionNode = PermissionNode(
        children = emptyList(),
        titleRes = R.string.Admin,
        descriptionRes = R.string.AdminAllPermissionsAreGiven,
        initialSection = true,
        update = { permissions: Permissions, selected: Boolean -> permissions.copy(administrator = selected) },
        isSelected = { permissions: Permissions -> permissions.administrator == true },
    )
}
