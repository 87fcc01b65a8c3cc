/*
 * Drives a support-ticket form whose data lives in SupportTicketViewModel, with the fragment only
 * relaying input and rendering state. Typing in the phone, company and issue fields copies each
 * change into the view-model state. Country, product and contact-method fields open a shared
 * select screen, and its chosen key returns through a fragment result under a per-field key. Each
 * state emission rebinds the pickers, the submit button and the privacy checkbox. Submitting shows
 * a progress view and asks the view model to create the ticket; the errors flow then hides the
 * progress view and, on Idle, shows a thank-you dialog and leaves the screen.
 */
package com.lornelix.core.ui.sales_assistant.support_ticket

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.select.SelectFragment
import com.lornelix.core.component.select.SelectFragmentNavArgs
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.EmptyTextWatcher
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import app.ui.binding.SupportTicketBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SupportTicketFragment : BindingFragment<SupportTicketBinding>(SupportTicketBinding::inflate) {

    /**
     * Scoped to this fragment, so the form state survives configuration changes while the views
     * are recreated.
     */
    private val viewModel: SupportTicketViewModel by viewModels()

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and listeners are set up before collection starts, so the first state emission
        // finds every view ready to bind.
        setupViews()
        collectState()
        collectResult()
        setFragmentResults()
        initEditTextWatchers()
    }

    private fun initEditTextWatchers() {
        // Each keystroke replaces the whole state through copy, so the fields the view model
        // validates always hold the latest text.
        binding.phoneField.setTextWatcher(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is stored as an empty phone.
                viewModel.updateState { it.copy(phone = s?.toString().orEmpty()) }
            }
        })

        binding.companyField.setTextWatcher(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateState { it.copy(company = s?.toString().orEmpty()) }
            }
        })

        binding.issueField.setTextWatcher(object : EmptyTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateState { it.copy(issue = s?.toString().orEmpty()) }
            }
        })
    }

    private fun setupViews() {
        binding.toolbar.listener = ToolbarListener()
        setupPrivacyPolicy()
        binding.submitButton.setOnClickListener { view ->
            binding.progressView.isVisible = true
            viewModel.createSupportTicket()
        }
    }

    private fun setFragmentResults() {
        // Results from the select screen arrive once this fragment is started again after
        // navigating back; registering again with the same key replaces the earlier listener.
        setFragmentResultListener(COUNTRY_RESULT_KEY) { _, bundle ->
            val result: SelectFragment.Result? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(COUNTRY_RESULT_KEY, SelectFragment.Result::class.java)
            } else {
                bundle.getParcelable(COUNTRY_RESULT_KEY)
            }
            if (result != null) {
                // Country goes through selectCountry with the chosen country code, while product
                // and contact method store their key directly in the state.
                viewModel.selectCountry(result.key)
            }
        }
        setFragmentResultListener(PRODUCT_RESULT_KEY) { _, bundle ->
            val result: SelectFragment.Result? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(PRODUCT_RESULT_KEY, SelectFragment.Result::class.java)
            } else {
                bundle.getParcelable(PRODUCT_RESULT_KEY)
            }
            if (result != null) {
                // For products the key is the same string shown in the list, so it is stored and
                // displayed as is.
                viewModel.updateState { it.copy(selectedProduct = result.key) }
            }
        }
        setFragmentResultListener(CONTACT_METHOD_RESULT_KEY) { _, bundle ->
            val result: SelectFragment.Result? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(CONTACT_METHOD_RESULT_KEY, SelectFragment.Result::class.java)
            } else {
                bundle.getParcelable(CONTACT_METHOD_RESULT_KEY)
            }
            if (result != null) {
                viewModel.updateState { it.copy(selectedContactMethod = result.key) }
            }
        }
    }

    private fun setupPrivacyPolicy() {
        val privacyPolicyLink = "<a href=\"$PRIVACY_POLICY_URL\">${getString(R.string.PrivacyPolicy)}</a>"
        val privacyPolicyText = getString(R.string.UnderstoodPrivacyPolicy)
            .replace(
                getString(R.string.PrivacyPolicy),
                privacyPolicyLink
            )
        binding.privacyPolicyRow.setBody(
            HtmlCompat.fromHtml(privacyPolicyText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        )
        binding.privacyPolicyRow.resetCheckBoxConstraints()
    }

    private fun showSuccessDialog() {
        // The dialog cannot be cancelled and has only an OK button.
        EenAlertDialog.Builder(requireContext())
            .setTitle(R.string.ThankYouForYourSupportRequest)
            .setBody(R.string.SupportTicketSuccessDescription)
            .setCancelable(false)
            .setPositiveButton(R.string.OK)
            .show()
        // The back stack is popped right after show is called, not when OK is pressed.
        findNavController().popBackStack()
    }

    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        // Collection stops when the view drops below STARTED and restarts when it is started
        // again, so state is rendered only while the screen is visible.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.state.collect { handleState(it) }
        }
    }

    /**
     * Unlike state, errors are collected for the whole view lifetime, not only while STARTED. Any
     * emission hides the progress view, and Idle (no error) counts as success.
     */
    private fun collectResult() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.errors.collectLatest { error ->
            binding.progressView.isVisible = false
            if (error == Outcome.Idle) {
                showSuccessDialog()
            }
        }
    }

    /**
     * Rebinds everything on every emission. Click listeners are replaced each time, so each picker
     * handler sees the newest state.
     */
    private fun handleState(state: SupportTicketViewModel.State) {
        bindCountry(state)
        bindProduct(state)
        bindContactMethod(state)
        // Readiness is decided by the view model; the fragment only reflects it.
        binding.submitButton.setEnable(state.isReadyToSubmit)
        binding.privacyPolicyRow.checked = state.isPrivacyPolicySelected
        binding.privacyPolicyRow.setOnClickListener(::onPrivacyToggleClick)
    }

    private fun bindCountry(state: SupportTicketViewModel.State) {
        // With no country selected the field shows empty text.
        binding.countryField.text = state.selectedCountry?.name.orEmpty()
        binding.countryField.setOnClickListener { view ->
            onCountryClick(state, view)
        }
    }

    private fun bindProduct(state: SupportTicketViewModel.State) {
        binding.productField.text = state.selectedProduct.orEmpty()
        binding.productField.setOnClickListener { view ->
            onProductClick(state, view)
        }
    }

    private fun bindContactMethod(state: SupportTicketViewModel.State) {
        binding.contactMethodField.text = state.selectedContactMethod.orEmpty()
        binding.contactMethodField.setOnClickListener { view ->
            onContactMethodClick(state, view)
        }
    }

    /**
     * Flips the flag in the view-model state instead of the checkbox itself; the next emission
     * then redraws the checkbox.
     */
    private fun onPrivacyToggleClick(view: android.view.View) {
        viewModel.updateState { it.copy(isPrivacyPolicySelected = !it.isPrivacyPolicySelected) }
    }

    private fun onCountryClick(state: SupportTicketViewModel.State, view: android.view.View) {
        // With no countries loaded, a click does nothing.
        if (state.countries.isEmpty()) return
        val title = getString(R.string.Country)
        // Keys are country codes and values are their display names, with the current code
        // preselected. The select screen sends the picked code back under COUNTRY_RESULT_KEY.
        findNavController().navigate(
            SupportTicketFragmentDirections.actionSelect(
                SelectFragmentNavArgs(
                    title = title,
                    keys = state.countries.mapNotNull { it.code },
                    values = state.countries.mapNotNull { it.name },
                    selected = state.selectedCountry?.code,
                    resultKey = COUNTRY_RESULT_KEY
                )
            )
        )
    }

    private fun onProductClick(state: SupportTicketViewModel.State, view: android.view.View) {
        if (state.products.isEmpty()) return
        val title = getString(R.string.Product)
        // Only keys are passed, so the product strings serve as both keys and labels.
        findNavController().navigate(
            SupportTicketFragmentDirections.actionSelect(
                SelectFragmentNavArgs(
                    title = title,
                    keys = state.products,
                    selected = state.selectedProduct,
                    resultKey = PRODUCT_RESULT_KEY
                )
            )
        )
    }

    private fun onContactMethodClick(state: SupportTicketViewModel.State, view: android.view.View) {
        if (state.contactMethods.isEmpty()) return
        val title = getString(R.string.PreferredContactMethod)
        // Contact methods, like products, pass their strings as keys only, and the pick comes back
        // under CONTACT_METHOD_RESULT_KEY.
        findNavController().navigate(
            SupportTicketFragmentDirections.actionSelect(
                SelectFragmentNavArgs(
                    title = title,
                    keys = state.contactMethods,
                    selected = state.selectedContactMethod,
                    resultKey = CONTACT_METHOD_RESULT_KEY
                )
            )
        )
    }

    /**
     * Only the back action is handled; it leaves the screen by popping the back stack. The
     * remaining callbacks are required by EenToolbar.Listener and do nothing here.
     */
    private inner class ToolbarListener : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().popBackStack()
        }

        override fun onSearchCancel() {}
        override fun onTextButtonClick() {}
        override fun onCustomStartClick() {}
        override fun onSnapshotClick() {}
        override fun onSearchAreaClick() {}
        override fun onSearchModeChanged(showMode: Boolean) {}
    }

    /**
     * The result keys are used both in the navigation arguments and in setFragmentResults, so each
     * pair must match for a selection to come back.
     */
    companion object {
        const val PRIVACY_POLICY_URL = "https://www.company.example/privacy-policy/"
        const val COUNTRY_RESULT_KEY = "country_result_key"
        const val PRODUCT_RESULT_KEY = "product_result_key"
        const val CONTACT_METHOD_RESULT_KEY = "contact_method_result_key"
    }
}
