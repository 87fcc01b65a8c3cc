/*
 * Shows the security settings. Biometric login is a SessionManager flag switched directly, while
 * the two-factor row mirrors the graph-scoped profile and opens its editor with that profile.
 * Because the row observes the shared profile LiveData, a change that the two-factor screen writes
 * back shows here on return.
 */
package com.lornelix.core.ui.profile.view.security

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.ui.binding.ProfileSecurityBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.hanwha.android.R

/**
 * The profile's security settings: two-factor authentication (its own screen) and biometric login.
 */
class ProfileSecurityFragment : BindingFragment<ProfileSecurityBinding>(ProfileSecurityBinding::inflate) {

    private val viewModel: ProfileViewModel by navGraphViewModels(R.id.profile_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }
        })
        binding.touchRow.setChecked(SessionManager.isBiometricEnabled)
        // The flag is written on each switch, with no server call.
        binding.touchRow.setOnCheckedChangeListener { _, isChecked -> SessionManager.isBiometricEnabled = isChecked }
        // Any value other than 1 reads as disabled.
        viewModel.profile.observe(viewLifecycleOwner) { profile ->
            binding.tfaRow.subHeader =
                getString(if (profile.twoFactorAuthenticationEnabled == 1) R.string.ON else R.string.Disabled)
        }
        binding.tfaRow.setOnClickListener {
            // Before the profile has loaded, a tap does nothing.
            viewModel.profile.value?.let { profile ->
                findNavController().navigate(ProfileFragmentDirections.actionTwoFactorFragment(profile))
            }
        }
    }
}
