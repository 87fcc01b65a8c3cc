/*
 * Lets the user choose which layouts a bridge shows on its local display. On view creation it
 * fetches layouts through the shared settings view model only if none are loaded, then observes
 * the result. A success fills the adapter with one entry per layout plus an "All Cameras" default,
 * sorted by name and preselected from the bridge's saved ids in the navigation arguments. Tapping
 * an entry flips its selection and enables the toolbar text button only while the choice differs
 * from the saved list; that button sends the selected ids and navigates up.
 */
package com.lornelix.core.ui.settings.bridge.view.layouts_on_display

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.lornelix.core.component.EenToolbar
import app.ui.binding.BridgeLayoutsOnDisplayBinding
import com.lornelix.core.model.VMSError
import com.lornelix.core.model.bridge.request.BridgeSettingsRequest
import com.lornelix.core.model.layout.Layout
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.settings.bridge.BridgeSettingsViewModel
import com.lornelix.core.util.Result
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.hanwha.android.R
import com.lornelix.core.component.SpacingItemDecoration

class BridgeLayoutsOnDisplayFragment :
    BindingFragment<BridgeLayoutsOnDisplayBinding>(BridgeLayoutsOnDisplayBinding::inflate),
    EenToolbar.Listener {

    /**
     * Scoped to the bridge settings nav graph, so a layouts result already loaded there is still
     * present when this screen opens again.
     */
    private val viewModel: BridgeSettingsViewModel by navGraphViewModels(R.id.bridge_settings_nav_graph_new) { BridgeSettingsViewModel.Factory }

    private val navArgs: BridgeLayoutsOnDisplayFragmentArgs by navArgs()

    private lateinit var adapter: LayoutsOnDisplayAdapter

    /**
     * Orders entries by optionName in natural order, so the list shows alphabetically.
     */
    private class LayoutNameComparator : Comparator<LayoutsOnDisplayAdapterEntry> {
        override fun compare(
            o1: LayoutsOnDisplayAdapterEntry,
            o2: LayoutsOnDisplayAdapterEntry,
        ): Int = compareValues(o1.optionName, o2.optionName)
    }

    private fun setupViews() {
        binding.toolbar.setListener(this)

        adapter = LayoutsOnDisplayAdapter { ordinal -> toggleLayout(ordinal) }

        binding.recyclerLayoutsOnDisplay.adapter = adapter
        binding.recyclerLayoutsOnDisplay.addItemDecoration(
            SpacingItemDecoration(
                0,
                0,
                0,
                2.systemDpToPxInt(),
            ),
        )
    }

    /**
     * Returns false when the bridge has no settings or no saved id list, so every entry then
     * starts unselected.
     */
    private fun isLocallyDisplayed(layoutId: String): Boolean =
        navArgs.bridge.settings?.localDisplayLayoutIds?.any { it == layoutId } ?: false

    /**
     * True once any entry disagrees with the saved list; with no saved list both comparisons are
     * false. Example: saved [a], a selected and b not gives false; selecting b gives true;
     * deselecting b again gives false.
     */
    private fun hasSelectionChanged(): Boolean =
        adapter.entries.any { entry ->
            if (entry.selected) {
                // An item was selected that was not originally selected
                navArgs.bridge.settings?.localDisplayLayoutIds?.contains(entry.id) == false
            } else {
                // An item was deselected that was originally selected
                navArgs.bridge.settings?.localDisplayLayoutIds?.contains(entry.id) == true
            }
        }

    private fun toggleLayout(ordinal: Int) {
        // The entry is changed in place, so the adapter only needs to redraw this row.
        val entry = adapter.entries[ordinal]
        entry.selected = !entry.selected
        adapter.notifyItemChanged(ordinal)

        binding.toolbar.textBtnEnabled = hasSelectionChanged()
    }

    private fun addLayouts(layouts: List<Layout>) {
        layouts.forEach {
            adapter.entries.add(
                LayoutsOnDisplayAdapterEntry(it.name, it.id, isLocallyDisplayed(it.id)),
            )
        }
        // Only added when the fetched layouts lack it, so the default never appears twice.
        if (adapter.entries.none { it.id == DEFAULT_LAYOUT_ID }) {
            adapter.entries.add(
                LayoutsOnDisplayAdapterEntry(
                    "(" + getString(R.string.AllCameras) + ")",
                    DEFAULT_LAYOUT_ID,
                    isLocallyDisplayed(DEFAULT_LAYOUT_ID),
                ),
            )
        }

        if (adapter.entries.size > 1) {
            adapter.entries.sortWith(LayoutNameComparator())
        }

        // Announces every entry, the default included, as inserted from position 0.
        adapter.notifyItemRangeInserted(0, adapter.itemCount)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        // Fetches only when the graph-scoped model holds no result yet; otherwise the existing
        // result is delivered to the observer below.
        if (viewModel.layoutsResultLiveData.value == null) {
            viewModel.fetchLayouts(navArgs.camerasIds)
        }

        viewModel
            .layoutsResultLiveData
            .observe(viewLifecycleOwner) { result ->
                binding.progressBar.setLoading(false)
                // The progress bar is hidden for every result and shown again only in the loading
                // branch.
                when (result) {
                    is Result.Success -> {
                        addLayouts(result.data)
                    }
                    is Result.Error -> {
                        // A VMSError supplies its own message; any other error falls back to the
                        // generic internal error text.
                        val errorMessage = when (result.error) {
                            is VMSError -> result.error.generalMessage
                            else -> getString(R.string.InternalError)
                        }
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                    is Result.ResultLoading -> {
                        binding.progressBar.setLoading(true)
                    }
                }
            }
    }

    private fun saveSelection() {
        // Ids follow the sorted display order; with nothing selected an empty array is sent.
        val selectedValues = adapter.entries.filter { it.selected }.map { it.id }

        viewModel.updateBridgeSettings(
            navArgs.bridge.id,
            BridgeSettingsRequest(
                localDisplayLayoutIds = selectedValues.toTypedArray(),
            ),
        )
        // Leaves the screen right after requesting the update, without checking its outcome here.
        findNavController().navigateUp()
    }

    override fun onCustomStartClick() {
        // Nothing here to do
    }

    override fun onSearchAreaClick() {
        // Nothing to do here
    }

    fun onTitleClick() {
        // Nothing to do here
    }

    override fun onSearchModeChanged(isInSearchMode: Boolean) {
        // Nothing to do here
    }

    override fun onSearchCancel() {
        // Nothing to do here
    }

    override fun onBackClick() {
        // Leaves without saving, so any toggles made on this screen are discarded.
        findNavController().navigateUp()
    }

    override fun onTextButtonClick() {
        saveSelection()
    }

    companion object {
        /**
         * Id given to the added "All Cameras" entry and used to detect whether the fetched layouts
         * already include it.
         */
        const val DEFAULT_LAYOUT_ID: String = "default"
    }
}
