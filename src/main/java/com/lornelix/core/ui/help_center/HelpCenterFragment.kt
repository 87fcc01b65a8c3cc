package com.lornelix.core.ui.help_center

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnAttach
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.session.SessionCookies
import app.ui.binding.HelpCenterBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment

/**
 * The web help center, opened already signed in: the session cookies from [HelpCenterViewModel]
 * (root_url, auth_key, access_token on the cookie domain) go with the page request.
 */
class HelpCenterFragment : BindingFragment<HelpCenterBinding>(HelpCenterBinding::inflate), EenToolbar.Listener {
    companion object {
        // The help center is served on the domain the session cookies are set for.
        const val HELP_CENTER_URL = "https://support${SessionCookies.COOKIE_DOMAIN}/"
    }

    private val viewModel: HelpCenterViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.showBack = true
        binding.toolbar.listener = this
        // The viewer stores cookies only once attached (its view model comes from the view tree).
        binding.browser.doOnAttach {
            binding.browser.loadUrl(HELP_CENTER_URL, viewModel.getCookies())
        }
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }
}
