/*
 * Passes each collected view-model state straight to the fragment's renderViewState.
 */
package com.lornelix.core.ui.users.new_user

internal suspend fun AddNewUserFragment.addNewUserFragmentCollectDataState(it: AddNewUserViewModel.State) {
    renderViewState(it)
}
