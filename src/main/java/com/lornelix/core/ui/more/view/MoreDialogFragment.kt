package com.lornelix.core.ui.more.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.DialogFragmentMoreBinding
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.component.FullscreenDialogFragment
import com.lornelix.core.component.navigation.EenMenuRow
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.view.LoginFragment
import com.lornelix.core.ui.login.view.RevokeSessionArgs
import com.lornelix.core.ui.more.view_model.MoreDialogViewModel
import com.lornelix.core.util.setGraphForUser
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch

/**
 * The More menu of the bottom navigation: the entries handed over in [MoreDialogFragmentArgs]
 * (each shown only while its visibility check passes), the profile row, the way back to the
 * master account, and logout.
 */
class MoreDialogFragment :
    FullscreenDialogFragment<DialogFragmentMoreBinding>(DialogFragmentMoreBinding::inflate) {

    private val args: MoreDialogFragmentArgs by navArgs()
    private val viewModel: MoreDialogViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupItems()
        setupProfileButton()
        setupResellerAccountButton()
        getBinding().closeIcon?.setOnClickListener { dismiss() }
        getBinding().logOutButton.setOnClickListener { viewModel.logout() }
        collectState()
        collectRevokeSession()
    }

    override fun onBackPressedDismiss() {
        dismiss()
    }

    private fun setupItems() {
        val container = getBinding().itemsContainer
        container.removeAllViews()
        args.moreArguments.getItemList()
            .filter { it.getVisibilityCheck().invoke() }
            .forEach { item ->
                EenMenuRow(requireContext()).apply {
                    header = getString(item.getTitleRes())
                    setIconImageResource(item.getIconRes())
                    setOnClickListener { item.getClickHandler().invoke(findNavController()) }
                }.also { container.addView(it) }
            }
    }

    private fun setupProfileButton() = getBinding().profileButton.apply {
        header = viewModel.getFullName()
        setOnClickListener { findNavController().navigate(HomeNavDirections.actionToProfile()) }
    }

    /**
     * Shown only to a user of a sub-account opened from a master account.
     */
    private fun setupResellerAccountButton() = getBinding().resellerAccountButton.apply {
        isVisible = viewModel.isFromMasterAccount()
        header = getString(R.string.BackToMasterAccount)
        setOnClickListener { viewModel.switchAccount() }
    }

    /**
     * Back on the master account, its home graph is opened (reseller dashboard, or the sales
     * assistant for a user without permissions).
     */
    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.stateFlow.collect { state ->
            if (state.loading) getBinding().loadingIndicator.showProgress()
            else getBinding().loadingIndicator.hideProgress()
            if (state.switchedAccount) {
                findNavController().setGraphForUser(SessionManager.user)
            }
        }
    }

    /**
     * The logged-out session is handed to the login screen, which revokes it.
     */
    private fun collectRevokeSession() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.revokeSessionFlow.collect { args: RevokeSessionArgs ->
            setFragmentResult(
                LoginFragment.REVOKE_SESSION_KEY,
                bundleOf(LoginFragment.REVOKE_SESSION_KEY to args)
            )
            findNavController().navigate(HomeNavDirections.actionLogOut())
        }
    }
}
