package com.lornelix.core.ui.login.welcome

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import app.ui.binding.WelcomeBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragmentArgs
import com.lornelix.core.ui.login.checkBiometric
import com.lornelix.core.ui.login.isBiometricAvailable
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Entry fragment that shows a progress indicator while [WelcomeViewModel] checks
 * the login, biometric and session state, and navigates once that state is resolved.
 */
class WelcomeFragment : BindingFragment<WelcomeBinding>(WelcomeBinding::inflate) {

    /**
     * Scoped to the activity, so this fragment shares one WelcomeViewModel instance with the
     * activity and the other fragments it hosts.
     */
    private val viewModel: WelcomeViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progress.showProgress()
        collectState()
        collectLogoutEvent()
    }

    private fun collectLogoutEvent() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.logoutEvents.collectLatest {
            findNavController().navigate(HomeNavDirections.actionToLogin())
        }
    }

    /**
     * Tied to the view lifecycle, so no navigation is attempted after the view is destroyed.
     * collectLatest cancels handling of a state when a newer one arrives.
     */
    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.state.collectLatest { state ->
            when {
                // Branch order sets the sequence: login first, then biometrics, then session
                // refresh, then navigation.
                !state.isUserLoggedIn -> {
                    findNavController().navigate(NavDestinations.actionToLogin())
                }

                // When biometrics are unavailable, this step is skipped and the flow goes straight
                // to the session refresh.
                !state.biometricPassed && requireActivity().isBiometricAvailable() -> {
                    // On success the state moves on; a failed or cancelled prompt closes the app.
                    this@WelcomeFragment.checkBiometric(binding.root) { passed ->
                        if (passed) viewModel.markBiometricPassed() else activity?.finish()
                    }
                }

                !state.isSessionRefreshed -> viewModel.refresh()

                else -> navigateToDestination()
            }
        }
    }

    /**
     * Navigates to the graph resolved by [WelcomeViewModel.getNavGraphId], replacing
     * the whole [R.id.main_nav_graph] back stack. Does nothing when no graph is resolved.
     */
    private fun navigateToDestination() {
        // With no graph resolved, onWelcomeFinished is not called either.
        val graphId = viewModel.getNavGraphId() ?: return
        findNavController().navigate(
            graphId,
            buildNavArgs(graphId),
            NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.main_nav_graph, true)
                .build()
        )
        (activity as? MainActivity)?.onWelcomeFinished()
    }

    /**
     * Start arguments for the given graph: the layouts graph is opened with
     * `nowLogIn` set, any other graph gets no arguments.
     */
    private fun buildNavArgs(graphId: Int): Bundle? = when (graphId) {
        R.id.layouts_nav_graph -> LayoutsHomeFragmentArgs(nowLogIn = true).toBundle()
        else -> null
    }
}
