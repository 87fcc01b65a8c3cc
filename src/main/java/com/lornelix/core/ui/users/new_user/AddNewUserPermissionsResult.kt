/*
 * Applies a permissions choice to the add-user state. It stores the permissions, recounts them
 * through the fragment's view model, and copies the admin flag into the permissions, cameras,
 * layouts, locations and accounts sections.
 */
package com.lornelix.core.ui.users.new_user

import com.lornelix.core.model.users.Permissions

internal class AddNewUserPermissionsResult(
    private val permissions: Permissions,
    private val fragment: AddNewUserFragment,
    private val admin: Boolean
) : (AddNewUserViewModel.State) -> AddNewUserViewModel.State {
    override fun invoke(it: AddNewUserViewModel.State): AddNewUserViewModel.State {
        return it.copy(
            permissions = permissions,
            permissionsInfo = it.permissionsInfo.copy(
                count = fragment.viewModel.countPermissions(permissions),
                admin = admin
            ),
            camerasInfo = it.camerasInfo.copy(admin = admin),
            layoutsInfo = it.layoutsInfo.copy(admin = admin),
            locationsInfo = it.locationsInfo.copy(admin = admin),
            accountsInfo = it.accountsInfo.copy(admin = admin),
        )
    }

}
