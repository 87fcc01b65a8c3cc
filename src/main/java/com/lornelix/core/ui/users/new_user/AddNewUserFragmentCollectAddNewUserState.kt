/*
 * Reacts to the add-user outcome. An Idle value is handled as a completed add: it shows a success
 * snackbar, posts a true flag under "refresh_key" for the previous screen, and pops back. A
 * Failure shows an error text chosen by the error's code, and any other outcome does nothing.
 */
package com.lornelix.core.ui.users.new_user

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R

internal suspend fun AddNewUserFragment.addNewUserFragmentCollectAddNewUserState(value: Outcome<Throwable>) {
    if (value == Outcome.Idle) {
        binding.root.let { view ->
            SuccessSnackbar(view, message = getString(R.string.UserWasAdded)).show()
        }
        // tell the previous screen to refresh
        setFragmentResult("refresh_key", bundleOf("refresh_key" to true))
        // navigate back to users
        findNavController().popBackStack()
    } else if (value is Outcome.Failure) {
        // Only a VMSErrorV3 with code 409 selects the duplicate e-mail text, and every other error
        // falls through to the generic one.
        val fallbackErrorMessage = if ((value.error as? VMSErrorV3)?.code == 409) {
            // 409: a user with the given e-mail already exists
            R.string.AUserWithTheGivenEmailAlreadyExists
        } else {
            R.string.CouldNotAddNewUser
        }
        showErrorMessage(fallbackErrorMessage)
    }
}
