/*
 * Chooses a starting mode from the bridge's active settings in the navigation arguments, lists the
 * three modes for single selection and rescales one shared slider on each pick. Only the slider's
 * progress is kept, and the mode sets its unit. onTextButtonClick converts the progress back into
 * request fields for the graph-scoped view model.
 */
package com.lornelix.core.ui.settings.bridge.view

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.ui.binding.BridgeTransmitBandwidthBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.select.EenSingleSelectionRecyclerView
import com.lornelix.core.model.bridge.request.BridgeSettingsRequest
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.settings.bridge.BridgeSettingsViewModel
import com.lornelix.hanwha.android.R
import kotlin.math.roundToInt

/**
 * How the bridge limits its transmit bandwidth: a percentage of the available bandwidth
 * (uplink_shaping_ratio), a fixed amount (bandwidth_background, 0.1 MB a slider step up to 200 MB)
 * or minimum bandwidth mode. Save sends the chosen mode as a bridge setting and goes back.
 */
class BridgeTransmitBandwidthFragment :
    BindingFragment<BridgeTransmitBandwidthBinding>(BridgeTransmitBandwidthBinding::inflate),
    EenToolbar.Listener {

    /**
     * The declaration order is the list order, and items[mode.ordinal] relies on it to preselect
     * the row.
     */
    private enum class Mode(val label: Int) { PERCENTAGE(R.string.PercentageOfAvailable), FIXED(R.string.Fixed), MINIMUM(R.string.MinimumBWMode) }

    private val viewModel: BridgeSettingsViewModel by navGraphViewModels(R.id.bridge_settings_nav_graph_new) { BridgeTransmitBandwidthViewModelFactoryProvider() }

    private val navArgs: BridgeTransmitBandwidthFragmentArgs by navArgs()

    /**
     * Null when the bridge carries no parameters; every read below then falls back to a default.
     */
    private val active get() = navArgs.bridge.bridgeParameters?.bridgeActiveSettings

    private lateinit var mode: Mode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(this)
        // Minimum mode wins over a fixed bandwidth, and a missing or zero fixed bandwidth means
        // percentage.
        mode = when {
            active?.minimumBandwidthMode?.current == 1 -> Mode.MINIMUM
            (active?.defaultTransmitBandwidth?.current ?: 0f) > 0f -> Mode.FIXED
            else -> Mode.PERCENTAGE
        }
        val items = Mode.entries.map { EenSingleSelectionRecyclerView.TaggedItem(getString(it.label), it) }
        binding.options.setItems(items, items[mode.ordinal]) { onSelected(it.tag as Mode) }
        binding.slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = showValue()
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        configureSlider()
    }

    private fun onSelected(selected: Mode) {
        mode = selected
        configureSlider()
    }

    private fun configureSlider() {
        val shown = if (mode == Mode.MINIMUM) View.GONE else View.VISIBLE
        binding.slider.visibility = shown
        binding.sliderValue.visibility = shown
        // The max is set before the progress, which the seek bar clamps to it.
        if (mode == Mode.PERCENTAGE) {
            binding.slider.max = 100
            // The ratio is stored as a fraction, so 0.75 becomes 75; a missing ratio shows 100.
            binding.slider.progress = ((active?.uplinkShapingRatio?.current ?: 1f) * 100).roundToInt()
        } else if (mode == Mode.FIXED) {
            binding.slider.max = 2000
            // One step is 100,000 units: a stored 12,500,000 gives progress 125, shown as 12.5 MB,
            // and toInt drops any partial step.
            binding.slider.progress = ((active?.defaultTransmitBandwidth?.current ?: 0f) / 100_000f).toInt()
        }
        showValue()
    }

    /**
     * Called from the seek bar listener and after every reconfigure, since a mode switch changes
     * the unit even when the progress stays the same.
     */
    private fun showValue() {
        binding.sliderValue.text = when (mode) {
            Mode.PERCENTAGE -> "${binding.slider.progress} %"
            else -> "${binding.slider.progress / 10f} MB"
        }
    }

    override fun onTextButtonClick() {
        val progress = binding.slider.progress
        val request = when (mode) {
            // Both non-minimum modes send minimumBandwidthMode 0, so leaving minimum mode is saved
            // too. Progress 40 sends a ratio of 0.4.
            Mode.PERCENTAGE -> BridgeSettingsRequest(uplinkShapingRatio = progress / 100.0, minimumBandwidthMode = 0)
            // Reverses the scaling in configureSlider: progress 125 sends 12,500,000.
            Mode.FIXED -> BridgeSettingsRequest(standardBandwidth = progress * 100_000f, minimumBandwidthMode = 0)
            Mode.MINIMUM -> BridgeSettingsRequest(minimumBandwidthMode = 1)
        }
        // Sent before navigating up; the view model is scoped to the nav graph, not to this
        // screen.
        viewModel.updateBridgeSetting(navArgs.bridge.id, request, useTimer = true)
        findNavController().navigateUp()
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }
}
