/*
 * Copies a layout-access result's total size and change list into the state's layoutsInfo and
 * leaves the other state fields as they were.
 */
package com.lornelix.core.ui.users.new_user

import com.lornelix.core.ui.users.layout_access.LayoutAccessFragment

internal class AddNewUserLayoutsResult(
    private val result: LayoutAccessFragment.Result?
) : (AddNewUserViewModel.State) -> AddNewUserViewModel.State {
    override fun invoke(it: AddNewUserViewModel.State): AddNewUserViewModel.State {
        // A null result sets the count to null and the changes to an empty list.
        return it.copy(
            layoutsInfo = it.layoutsInfo.copy(
                count = result?.totalSize,
                changes = result?.changes ?: emptyList()
            )
        )
    }
}
