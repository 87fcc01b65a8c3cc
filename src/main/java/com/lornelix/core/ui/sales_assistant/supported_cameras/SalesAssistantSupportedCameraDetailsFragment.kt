/*
 * Shows one supported camera's specification, taken from its navigation arguments. onViewCreated
 * sets the toolbar title from the make, fills each detail row, then assigns automation ids. That
 * order matters: setUpTestIds counts only visible children, so it must run after populateDetails
 * has hidden the blank rows. Back navigates up; the other toolbar callbacks do nothing.
 */
package com.lornelix.core.ui.sales_assistant.supported_cameras

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.row.EenTextRow
import app.ui.binding.SalesAssistantSupportedCameraDetailsBinding
import com.lornelix.core.ui.BindingFragment
import ui.automation.setCellSuffixIdDescription

internal class SalesAssistantSupportedCameraDetailsFragment : BindingFragment<SalesAssistantSupportedCameraDetailsBinding>(
    SalesAssistantSupportedCameraDetailsBinding::inflate
), EenToolbar.Listener {
    private val navArgs: SalesAssistantSupportedCameraDetailsFragmentArgs by navArgs()

    private fun populateDetails() {
        // The rows are filled in a fixed order, but their display order comes from the layout.
        with(this.navArgs.cameraSpec) {
            setRowText(binding.makeRow, make)
            setRowText(binding.modelRow, model)
            setRowText(binding.knownIssuesRow, knownIssues)
            setRowText(binding.specialFeaturesRow, specialFeatures)
            setRowText(binding.audioRow, audio)
            setRowText(binding.previewRow, previewResolution)
            setRowText(binding.videoRow, videoResolution)
            setRowText(binding.firmwareRow, firmware)
            setRowText(binding.supportDateRow, supportDate)
            setRowText(binding.notesRow, notes)
            setRowText(binding.supportUrlRow, supportUrl)
        }
    }

    private fun setRowText(row: EenTextRow, value: String?) {
        // A row is hidden when its value is null, empty or whitespace. The "N/A" fallback is only
        // set on rows that are hidden anyway, because null also hides the row.
        row.isVisible = !value.isNullOrBlank()
        row.subHeader = value ?: "N/A"
    }

    private fun setUpTestIds() {
        // Indices follow the visible children in layout order. For example, if only make, model
        // and notes are shown, they get 0, 1 and 2, so the ids shift whenever a field is blank.
        binding.container.children.filter { it.isVisible }.forEachIndexed { index, view ->
            view.setCellSuffixIdDescription(index, "SupportedCameraDetailsScreen")
            (view as? EenTextRow)?.onItemChanged(index, "SupportedCameraDetailsScreen")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.listener = this
        // The title falls back to "N/A" when the make is null, even though the make row itself is
        // then hidden.
        binding.toolbar.headerText = this.navArgs.cameraSpec.make ?: "N/A"
        populateDetails()
        setUpTestIds()
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    /**
     * These toolbar callbacks are required by the listener but do nothing on this screen.
     */
    override fun onSnapshotClick() {}
    override fun onSearchCancel() {}
    override fun onCustomStartClick() {}
    override fun onTextButtonClick() {}
    override fun onSearchAreaClick() {}
    fun onToggle(isChecked: Boolean) {}
}
