/*
 * Shows the options passed in navigation arguments, lets the user pick one, and returns the pick
 * to the caller as a fragment result. Picking an option looks the Entry up again in the arguments,
 * posts it under the argument's request key, and navigates up. Back leaves without a result.
 */
package com.lornelix.core.ui.settings

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.select.EenSingleSelectionRecyclerView
import com.lornelix.core.ui.BindingFragment
import app.ui.binding.OptionsBinding
import java.io.Serializable

/**
 * recycler view with section to pick options
 */
class OptionsFragment : BindingFragment<OptionsBinding>(OptionsBinding::inflate) {

    private val args: OptionsFragmentArgs by navArgs()

    /**
     * Entries are matched by value alone, so if several entries share a value the first one wins.
     * The Entry, or null if none matches, is stored under the request key string itself, so the
     * caller reads the result with that same key.
     */
    private fun onOptionSelected(newSelected: EenSingleSelectionRecyclerView.TaggedItem) {
        val data = args.data
        val selected = data.options.find { it.value == newSelected.value }
        val requestKey = data.requestKey
        setFragmentResult(requestKey, bundleOf(requestKey to selected))
        findNavController().navigateUp()
    }

    private fun populateOptions() {
        // Header entries become plain rows that cannot be selected. Every other entry becomes a
        // tagged row that carries its key as the tag.
        val items = args.data.options.map {
            if (it.isHeader) EenSingleSelectionRecyclerView.PlainItem(it.value) else EenSingleSelectionRecyclerView.TaggedItem(it.value, it.key)
        }
        val selected = args.data.selected
        // Preselection needs both value and key to match. For example, a selected Entry("High", 2)
        // marks only the tagged row with value "High" and tag 2.
        val selectedItem = items.filterIsInstance<EenSingleSelectionRecyclerView.TaggedItem>()
            .find { it.value == selected?.value && it.tag == selected?.key }
        binding.optionsRecycler.setItems(items, selectedItem) { onOptionSelected(it) }
    }

    private val toolbarListener = object : EenToolbar.Listener {
        // intentionally unused:
        override fun onSearchAreaClick() {}

        override fun onSnapshotClick() {}

        override fun onSearchModeChanged(active: Boolean) {}

        override fun onTextButtonClick() {}

        override fun onCustomStartClick() {}

        fun onFilterClick() {}

        override fun onBackClick() {
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(toolbarListener)
        binding.toolbar.headerText = args.data.name
        populateOptions()
    }

    /**
     * Serializable so entries can travel in navigation arguments and in the result bundle.
     */
    data class Entry(
        val value: String,
        val key: Any? = null,
        /** header entries are shown as plain items without a key */
        val isHeader: Boolean = false,
    ) : Serializable
}
