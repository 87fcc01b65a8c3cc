/*
 * Edits two-factor authentication from the profile passed by navigation: ProfileTwoFactorViewModel
 * makes the requests, and the graph-scoped ProfileViewModel takes the final value. The toolbar
 * button opens a password dialog, and send() builds the update from it and sends it. When the send
 * ends idle, turning on opens the code dialog, whose code is then verified, while turning off
 * finishes at once. Either ending writes the new enabled flag into the shared profile and goes
 * back.
 */
package com.lornelix.core.ui.profile.view.security

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.ui.binding.ProfileTwoFactorAuthBinding
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.model.profile.UpdateJson
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.core.util.Result
import com.lornelix.core.util.StatusResult
import com.lornelix.hanwha.android.R

/**
 * Turns two-factor authentication on (by e-mail or SMS) or off: the password confirms the change,
 * and turning it on is confirmed with the security code then sent.
 */
class ProfileTwoFactorFragment : BindingFragment<ProfileTwoFactorAuthBinding>(ProfileTwoFactorAuthBinding::inflate) {

    private val profileViewModel: ProfileViewModel by navGraphViewModels(R.id.profile_nav_graph)
    private val viewModel: ProfileTwoFactorViewModel by viewModels()
    private val navArgs: ProfileTwoFactorFragmentArgs by navArgs()

    /** The security-code dialog while it is open. */
    private var codeDialog: EenAlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial state comes from the navigation argument, not from the live profile.
        val profile = navArgs.profile
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            override fun onTextButtonClick() = askPassword()
        })
        binding.tfaRow.setChecked(profile.twoFactorAuthenticationEnabled == 1)
        binding.phoneNumberRow.value = profile.smsPhone.orEmpty()
        binding.countryRow.subHeader = profile.country
        // A stored SMS phone preselects SMS; otherwise e-mail is selected.
        selectType(if (profile.smsPhone.isNullOrEmpty()) "email" else "sms")
        showSettings()
        // Toggling the switch only changes what is shown; nothing is sent until the toolbar button
        // is pressed.
        binding.tfaRow.setOnCheckedChangeListener { _, _ -> showSettings() }
        binding.enableEmailRow.setOnClickListener { selectType("email") }
        binding.enableSmsRow.setOnClickListener { selectType("sms") }

        viewModel.sendResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(result == StatusResult.StatusLoading)
            when (result) {
                is StatusResult.Error -> Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show()
                // Idle is taken to mean the send has finished, and the switch's state at that
                // moment chooses between asking for the code and saving the off state.
                StatusResult.StatusIdle -> if (binding.tfaRow.isChecked) askCode() else saved(0)
                else -> Unit
            }
        }
        viewModel.verifyResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(result == Result.ResultLoading)
            when (result) {
                is Result.Success -> {
                    codeDialog?.dismiss()
                    saved(1)
                }
                // A wrong code is told in the dialog, which stays open for the code to be typed again.
                is Result.Error -> codeDialog?.takeIf { it.isShowing }?.showError(getString(result.error))
                    ?: Toast.makeText(context, result.error, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }

    private fun selectType(type: String) {
        binding.enableEmailRow.isSelected = type == "email"
        binding.enableSmsRow.isSelected = type == "sms"
        // Shows the phone fields for SMS whatever the switch says. At start, showSettings runs
        // right after this and hides them while the switch is off.
        binding.smsPhoneLinearLayout.isVisible = type == "sms"
    }

    /** The delivery choice shows only while the switch is on. */
    private fun showSettings() {
        binding.typeLinearLayout.isVisible = binding.tfaRow.isChecked
        binding.smsPhoneLinearLayout.isVisible = binding.tfaRow.isChecked && binding.enableSmsRow.isSelected
    }

    private fun askPassword() {
        EenAlertDialog.Builder(requireContext())
            .setTitle(R.string.TwoFactorAuthentication)
            .setTextFieldHint(R.string.Password)
            .setPositiveButton(R.string.Cancel)
            .setNegativeButton(getString(R.string.OK)) { dialog, password ->
                dialog.dismiss()
                // The dialog's text is the password sent with the change.
                send(password)
            }
            .show()
    }

    private fun send(password: String) {
        val sms = binding.enableSmsRow.isSelected
        // Phone and country are sent only for SMS; for e-mail, takeIf makes them null.
        viewModel.updateAuthentication {
            it.copy(
                twoFactorAuthenticationType = if (sms) "sms" else "email",
                password = password,
                updateJson = UpdateJson(
                    twoFactorAuthenticationEnabled = if (binding.tfaRow.isChecked) 1 else 0,
                    smsPhone = binding.phoneNumberRow.value.takeIf { sms },
                    country = navArgs.profile.country.takeIf { sms },
                ),
            )
        }
        // The update is staged first and only then sent, so these two calls must stay in this
        // order.
        viewModel.sendTwoFactorAuthentication()
    }

    private fun askCode() {
        // Kept so that the verify observer can show a wrong code in the dialog or dismiss it on
        // success. Pressing OK does not close it.
        codeDialog = EenAlertDialog.Builder(requireContext())
            .setTitle(R.string.Confirmation)
            .setTextFieldHint(R.string.EnterCode)
            .setPositiveButton(R.string.Cancel)
            .setNegativeButton(getString(R.string.OK)) { _, code -> viewModel.verifySecurityCode(code) }
            .show()
    }

    /** The profile shows the new setting; back to the security screen. */
    private fun saved(enabled: Int) {
        // Writes only the local shared profile, with no save call, so that the security screen's
        // row updates. If no profile is loaded there, the write is skipped, but navigation still
        // happens.
        profileViewModel.profile.value?.let { profileViewModel.profile.value = it.copy(twoFactorAuthenticationEnabled = enabled) }
        findNavController().navigateUp()
    }
}
