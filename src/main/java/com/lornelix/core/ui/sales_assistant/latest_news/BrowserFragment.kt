package com.lornelix.core.ui.sales_assistant.latest_news

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.binding.BrowserBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment

/**
 * Shows a page in the app's web viewer under a toolbar with the given title; its arguments are
 * those of [ActionBrowserDirections.ActionBrowser] ("url", "title").
 */
class BrowserFragment : BindingFragment<BrowserBinding>(BrowserBinding::inflate), EenToolbar.Listener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        binding.toolbar.listener = this
        binding.toolbar.headerText = arguments.getString("title").orEmpty()
        arguments.getString("url")?.let { binding.browser.loadUrl(it) }
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }
}
