/*
 * Builds a state update that stores the first name with surrounding whitespace trimmed off.
 */
package com.lornelix.core.ui.users.new_user

internal class AddNewUserFirstNameUpdate(private val firstName: String) : (AddNewUserViewModel.State) -> AddNewUserViewModel.State {
    override fun invoke(it: AddNewUserViewModel.State): AddNewUserViewModel.State = it.copy(firstName = firstName.trim())
}
