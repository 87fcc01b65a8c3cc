/*
 * Shows one managed network switch chosen through navigation arguments, with a toolbar, an
 * editable name, power-cycle and reboot buttons, and one toggle row per port. On view creation it
 * wires listeners, starts collectors for the view model's state, loading and error flows, then
 * asks the view model to fetch the switch by guid. Each emitted state rewrites the header and name
 * and rebuilds the port list from scratch. Going back posts a refresh result only when the view
 * model reports changes.
 */
package com.lornelix.core.ui.dashboard.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.component.text_field.EenTextField
import app.ui.binding.FragmentManagedSwitchBinding
import com.lornelix.core.model.device.Switch
import com.lornelix.core.model.device.SwitchPort
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.dashboard.home.DashboardCategory
import com.lornelix.core.ui.dashboard.viewmodel.ManagedSwitchViewModel
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ManagedSwitchFragment :
    BindingFragment<FragmentManagedSwitchBinding>(FragmentManagedSwitchBinding::inflate),
    EenToolbar.Listener {
    companion object {
        const val TITLE = "Managed Switch"

    }

    private val viewModel by viewModels<ManagedSwitchViewModel>()

    private val navArgs by navArgs<ManagedSwitchFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setListener(this)
        // A blank or whitespace-only name falls back to TITLE until a state with a name overwrites
        // it.
        binding.toolbar.headerText = navArgs.name.ifBlank { TITLE }

        initViews()
        collectStatus()
        collectLoading()
        collectErrorMessage()

        viewModel.fetchSwitch(navArgs.guid)
    }

    private fun initViews() {
        binding.nameTextField.value = navArgs.name.ifBlank { TITLE }
        binding.nameTextField.setListener(object : EenTextField.Listener {
            override fun onSubmit(text: String) {
                // The submitted text is sent as the new name for the same guid the screen was
                // opened with.
                viewModel.updateSwitch(navArgs.guid, text)
            }
        })
        binding.powerCycleButton.setOnClickListener {
            // The two buttons differ only in the flag passed; the reboot button relies on the
            // parameter's default.
            viewModel.rebootManagedSwitch(true)
        }
        binding.rebootSwitchButton.setOnClickListener {
            viewModel.rebootManagedSwitch()
        }
    }

    private fun collectStatus() =
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts from the flow
            // when the view returns to that state.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest { state -> applyState(state) }
            }
        }

    private fun collectLoading() =
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collectLatest { loading ->
                    if (loading) {
                        binding.loader.setLoading(true)
                    } else {
                        binding.loader.setLoading(false)
                    }
                }
            }
        }

    private fun collectErrorMessage() =
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission shows a new snackbar; messageRes is a string resource id resolved
                // through the text lambda.
                viewModel.errors.collectLatest { messageRes ->
                    EenSnackbar(
                        binding.root,
                        config = EenSnackbar.Config(
                            text = { getString(messageRes) },
                            // Snackbar.LENGTH_SHORT
                            duration = -1
                        )
                    ).show()
                }
            }
        }

    private fun applyState(state: ManagedSwitchViewModel.State) {
        // A null name leaves the current header and field untouched, and a null switch keeps the
        // existing rows.
        state.name?.let { name ->
            binding.toolbar.headerText = name
            binding.nameTextField.value = name
        }

        state.switch?.let { switch ->
            showPorts(switch)
        }
    }

    private fun showPorts(switch: Switch) {
        // Clearing first keeps repeated states from duplicating rows; a null ports list leaves the
        // container empty.
        binding.portsContent.removeAllViews()

        switch.ports?.forEachIndexed { index, port ->
            addPortRow(index, port)
        }
    }

    private fun addPortRow(index: Int, port: SwitchPort) {
        // Labels are 1-based from list position, so index 0 is shown as "1".
        val portNumber = index + 1
        // A missing enabled flag counts as off and missing power as zero, so such a port gets
        // colour arguments false and false.
        val enabled = port.enabled ?: false
        val power = port.power ?: 0.0f
        val row = EenSwitchRow(requireActivity()).apply {
            header = portNumber.toString()
            configureIconLayout()
            secondaryText = viewModel.toDisplayName(port.devices?.firstOrNull())
            setBackgroundColor(Color.WHITE)

            setChecked(enabled)
            setIcon(R.drawable.ic_baseline_flash_on_24)
            // The second argument is true only for power strictly above zero: 0.5 gives true, 0.0
            // gives false.
            setIconColorFilter(viewModel.getStatusColor(enabled, power > 0.0f))

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = 2 }

            setOnCheckedChangeListener { _, checked ->
                isEnabled = false
                viewModel.togglePort(port, checked)
            }
        }

        binding.portsContent.addView(row)
    }

    /**
     * Toolbar callbacks other than back do nothing on this screen.
     */
    override fun onSnapshotClick() = Unit
    override fun onSearchCancel() = Unit
    override fun onCustomStartClick() = Unit
    override fun onTextButtonClick() = Unit
    override fun onSearchAreaClick() = Unit
    override fun onSearchModeChanged(searchMode: Boolean) = Unit
    override fun onBackClick() {
        if (viewModel.needsRefresh) {
            // The SWITCHES ordinal tells the receiving screen which category to reload.
            setFragmentResult(
                "refresh_key",
                bundleOf("refresh_destination_key" to DashboardCategory.SWITCHES.ordinal)
            )
        }

        // Navigation happens whether or not a result was set.
        findNavController().navigateUp()
    }
}
