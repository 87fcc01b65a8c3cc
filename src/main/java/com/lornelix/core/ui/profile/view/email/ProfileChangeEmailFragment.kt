/*
 * Runs the account email change: it checks a new address and a password, asks the screen's own
 * view model to request the change, then collects a security code in a dialog and sends it back
 * for confirmation. Control flows from the toolbar text button through submitEmailChange to
 * requestEmailChange, then to the changeRequestResult observer and its dialog, then to
 * confirmEmailChange and the changeEmailResult observer. Both observers hide the progress bar on
 * each result and show it again only for a loading result.
 */
package com.lornelix.core.ui.profile.view.email

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.component.text_field.EenConditionTextField
import app.ui.binding.ProfileChangeEmailBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.core.util.InputMethodHelper
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R

class ProfileChangeEmailFragment : BindingFragment<ProfileChangeEmailBinding>(ProfileChangeEmailBinding::inflate) {

    /**
     * Scoped to profile_nav_graph, so the same instance is shared with other screens in that graph
     * and the email written here is seen after navigateUp.
     */
    private val profileViewModel by navGraphViewModels<com.lornelix.core.ui.profile.view.home.ProfileViewModel>(R.id.profile_nav_graph)
    private val changeEmailViewModel by viewModels<ProfileChangeEmailViewModel>()
    private val navArgs: ProfileChangeEmailFragmentArgs by navArgs()

    /**
     * The email is checked before the password, and each early return stops the flow, so the
     * password is not validated while the email is invalid. The request is sent only when both
     * fields pass.
     */
    private fun submitEmailChange() {
        context?.let {
            // The keyboard is hidden first so it does not cover the errors or the dialog that may
            // follow.
            InputMethodHelper.hideSoftInput(it, binding.root.findFocus())
        }

        binding.newEmail.validate()
        if (!binding.newEmail.valid) return

        binding.password.validate()
        if (!binding.password.valid) return

        val texts = Pair(binding.newEmail.text, binding.password.text)
        changeEmailViewModel.requestEmailChange(texts.first, texts.second)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the back and text buttons act here; the other toolbar callbacks do nothing.
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }
            override fun onTextButtonClick() = submitEmailChange()
            override fun onSearchModeChanged(isSearch: Boolean) = Unit
            override fun onSearchCancel() = Unit
            override fun onSnapshotClick() = Unit
            override fun onSearchAreaClick() = Unit
            override fun onCustomStartClick() = Unit
        })

        // Init UI
        binding.newEmail.text = navArgs.currentEmail

        // Validation
        binding.newEmail.conditions = listOf(
                EenConditionTextField.ErrorCondition(
                        condition = { !Patterns.EMAIL_ADDRESS.matcher(it).matches() },
                        error = getString(R.string.InvalidValue)))
        // The password only has to be non-empty here; a wrong password comes back as an error
        // result and is marked on this field.
        binding.password.conditions = listOf(
                EenConditionTextField.ErrorCondition(
                        condition = { it.isEmpty() },
                        error = getString(R.string.ThisFieldIsMandatory)))

        // The text button is enabled only while the typed address differs from the current one, so
        // typing the current address back disables it again.
        binding.newEmail.doOnTextChanged = { text: String -> binding.toolbar.textBtnEnabled = text != navArgs.currentEmail }

        // View model observers
        changeEmailViewModel.changeRequestResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(false)
            when (result) {
                is Result.Success -> {
                    // The code typed into the dialog's field is passed to confirmEmailChange with
                    // result.data. Because the dialog cannot be cancelled, the user must choose
                    // one of its two buttons.
                    EenAlertDialog.Builder(view.context)
                            .setTitle(R.string.Confirmation)
                            .setBody(R.string.NewEmailAddressSecurityCodeInfo)
                            .setTextFieldHint(R.string.EnterCode)
                            .setPositiveButton(R.string.Cancel) { dialog, _ ->
                                dialog.dismiss()
                                // Cancel clears the password, so it has to be entered again before
                                // another request.
                                binding.password.text = ""
                            }
                            .setCancelable(false)
                            .setNegativeButton(R.string.OK) { dialog, text ->
                                dialog.dismiss()
                                changeEmailViewModel.confirmEmailChange(result.data, text)
                            }
                            .setNegativeColor(R.color.accent)
                            .show()
                }
                is Result.Error -> when (result.error) {
                    // An EMAIL error marks the email field, REQUESTS shows a snackbar, and any
                    // other error marks the password field.
                    ProfileChangeEmailViewModel.ErrorType.EMAIL -> binding.newEmail.showErrorRes(R.string.InvalidValue)
                    ProfileChangeEmailViewModel.ErrorType.REQUESTS -> {
                        EenSnackbar(binding.root, config = EenSnackbar.Config(text = { it.getString(R.string.TooManyChangeEmailRequests) }, iconRes = 0)).show()
                    }
                    else -> binding.password.showErrorRes(R.string.InvalidValue)
                }
                is Result.ResultLoading -> binding.progressBar.setLoading(true)
            }
        }

        changeEmailViewModel.changeEmailResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(false)
            when (result) {
                is Result.Success -> {
                    // On success, result.data is the new address.
                    EenSnackbar(binding.root, config = EenSnackbar.Config(text = { it.getString(R.string.NewEmailChangedSuccessfully) }, iconRes = 0)).show()

                    // When no profile is loaded, apply is skipped and null is assigned back.
                    // Otherwise the same object, now changed in place, is set again so that the
                    // profile's observers are notified.
                    profileViewModel.profile.value?.apply { email = result.data }.let {
                        profileViewModel.profile.value = it
                    }
                    findNavController().navigateUp()
                }
                is Result.Error -> Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show()
                is Result.ResultLoading -> binding.progressBar.setLoading(true)
            }
        }
    }
}
