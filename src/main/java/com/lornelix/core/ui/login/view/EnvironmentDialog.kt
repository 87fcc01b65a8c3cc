/*
 * Keeps the switch rows in step with one view-model state. A user's toggle goes to the view model,
 * and every state it emits is drawn back onto all rows, so the view model alone decides which row
 * is on. Listeners are wired before collection starts. The collection runs in the view lifecycle's
 * scope, so it ends when the view does.
 */
package com.lornelix.core.ui.login.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.EnvironmentDialogBinding
import com.lornelix.core.component.FullscreenDialogFragment
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.ui.login.Environment
import com.lornelix.core.ui.login.viewmodel.EnvironmentDialogViewModel
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch

/**
 * Picks the backend environment the app logs in to (one switch row per [Environment], only one on
 * at a time) and the test-supported-cameras option. Opened from the login screen through
 * [EnvironmentDialogDirections].
 */
class EnvironmentDialog :
    FullscreenDialogFragment<EnvironmentDialogBinding>(EnvironmentDialogBinding::inflate) {

    private val viewModel: EnvironmentDialogViewModel by viewModels()

    /**
     * Rebuilt from the current binding on each read, so it is only usable while the view exists.
     * Each pair fixes which switch stands for which environment.
     */
    private val rows: Map<Environment, EenSwitchRow>
        get() = getBinding().let {
            mapOf(
                Environment.PRODUCTION to it.production,
                Environment.STAGE to it.stage,
                Environment.TEST to it.test,
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().title.setText(R.string.Environment)
        getBinding().close.setOnClickListener { dismiss() }
        rows.forEach { (environment, row) ->
            row.header = environment.name.lowercase().replaceFirstChar { it.uppercase() }
            row.setOnCheckedChangeListener { _, isChecked ->
                // Turning the chosen row off again is not a choice; the state puts it back on.
                if (isChecked) viewModel.update(environment) else render(viewModel.state.value)
            }
        }
        getBinding().supportedCameras.apply {
            header = getString(R.string.SupportedCameras)
            setOnCheckedChangeListener { _, isChecked -> viewModel.setTestSupportedCameras(isChecked) }
        }
        // The view lifecycle's scope is cancelled when the view is destroyed, so render never runs
        // against a released binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { render(it) }
        }
    }

    override fun onBackPressedDismiss() {
        dismiss()
    }

    private fun render(state: EnvironmentDialogViewModel.State) {
        // Only the row whose environment equals the state's is checked, and every other row is
        // cleared. Rows are set through setCheckedWithoutTriggering, so drawing the state is not
        // meant to call update again.
        rows.forEach { (environment, row) -> row.setCheckedWithoutTriggering(environment == state.environment) }
        getBinding().supportedCameras.setCheckedWithoutTriggering(state.testSupportedCameras)
        // The redirect label shows the base URL of the chosen environment.
        getBinding().redirect.text = state.environment.baseUrl
    }
}
