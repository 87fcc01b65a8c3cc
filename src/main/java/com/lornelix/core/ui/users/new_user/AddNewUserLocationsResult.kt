/*
 * Copies a location-selection result's total size and change list into the state's locationsInfo
 * and leaves the other state fields as they were.
 */
package com.lornelix.core.ui.users.new_user

import com.lornelix.core.ui.users.details.locations.UserAddLocationsFragment

internal class AddNewUserLocationsResult(
    private val result: UserAddLocationsFragment.Result?
) : (AddNewUserViewModel.State) -> AddNewUserViewModel.State {
    override fun invoke(it: AddNewUserViewModel.State): AddNewUserViewModel.State {
        // A null result sets the count to null and the changes to an empty list.
        return it.copy(
            locationsInfo = it.locationsInfo.copy(
                count = result?.totalSize,
                changes = result?.changes ?: emptyList()
            )
        )
    }
}
