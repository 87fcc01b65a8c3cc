/*
 * Builds a state update that stores the last name with surrounding whitespace trimmed off.
 */
package com.lornelix.core.ui.users.new_user

internal class AddNewUserLastNameUpdate(private val lastName: String) : (AddNewUserViewModel.State) -> AddNewUserViewModel.State {
    override fun invoke(it: AddNewUserViewModel.State): AddNewUserViewModel.State = it.copy(lastName = lastName.trim())
}
