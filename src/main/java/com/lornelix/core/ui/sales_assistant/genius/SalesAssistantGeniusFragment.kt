/*
 * Loads the assistant's portal in contentViewer once the view model yields its address.
 * onViewCreated starts collecting urlState, then asks for the Firebase credentials. The collected
 * states drive the progress bar: success loads the URL, and failure shows a short InternalError
 * toast. The fragment is its own toolbar listener, and back navigates up.
 */
package com.lornelix.core.ui.sales_assistant.genius

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.SalesAssistantGeniusBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.ThrowableResult
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The AI assistant's web portal, opened with the user's Firebase credentials in its address.
 */
class SalesAssistantGeniusFragment : BindingFragment<SalesAssistantGeniusBinding>(
    SalesAssistantGeniusBinding::inflate
), EenToolbar.Listener {

    private val viewModel: SalesAssistantGeniusViewModel by viewModels()

    private fun collectUrl() = viewLifecycleOwner.lifecycleScope.launch {
        // urlState can hold null, which changes nothing on screen.
        viewModel.urlState.collectLatest { state ->
            when (state) {
                is ThrowableResult.ThrowableLoading -> binding.progressBar.showProgress()
                is ThrowableResult.Success -> {
                    binding.progressBar.hideProgress()
                    binding.contentViewer.loadUrl(state.data)
                }

                is ThrowableResult.Error -> {
                    binding.progressBar.hideProgress()
                    // Only a generic message is shown; the error itself is not displayed.
                    Toast.makeText(requireContext(), getString(R.string.InternalError), Toast.LENGTH_SHORT).show()
                }

                null -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.listener = this
        binding.toolbar.headerText = getString(R.string.EagleEyeGenius)
        // The credentials are fetched on each view creation, after the collector has started.
        collectUrl()
        viewModel.fetchFirebaseCredentials()
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }
}
