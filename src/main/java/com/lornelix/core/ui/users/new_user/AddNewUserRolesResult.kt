/*
 * Copies a role result into rolesInfo, whose size field is named totalSize rather than count.
 */
package com.lornelix.core.ui.users.new_user

import com.lornelix.core.ui.users.role.UserRoleFragment

internal class AddNewUserRolesResult(
    private val result: UserRoleFragment.Result?
) : (AddNewUserViewModel.State) -> AddNewUserViewModel.State {
    override fun invoke(it: AddNewUserViewModel.State): AddNewUserViewModel.State {
        // A null result gives a null size and an empty change list.
        return it.copy(
            rolesInfo = it.rolesInfo.copy(
                totalSize = result?.totalSize,
                changes = result?.changes ?: emptyList()
            )
        )
    }
}
