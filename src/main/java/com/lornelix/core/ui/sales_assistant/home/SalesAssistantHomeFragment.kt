/*
 * Hosts the sales-assistant home screen: a grid of menu cards and a help button. onViewCreated
 * builds the grid first and then wires the button. The grid uses a GridLayoutManager with a column
 * count chosen from the current orientation, a new SalesAssistantAdapter and equal spacing on
 * every side. The help button navigates to the help dialog through SalesAssistantDirections. The
 * orientation is read each time the view is created, so a recreated view after rotation gets the
 * matching column count.
 */
package com.lornelix.core.ui.sales_assistant.home

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.lornelix.core.component.SpacingItemDecoration
import app.ui.binding.SalesAssistantHomeFragmentBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.sales_assistant.SalesAssistantDirections
import com.lornelix.core.util.systemDpToPxInt

class SalesAssistantHomeFragment : BindingFragment<SalesAssistantHomeFragmentBinding>(
    SalesAssistantHomeFragmentBinding::inflate
) {

    companion object {
        private const val PORTRAIT_SPAN_COUNT = 2
        private const val LANDSCAPE_SPAN_COUNT = 4
        private const val SPACING_DP = 8

        fun newInstance() = SalesAssistantHomeFragment()
    }

    private fun setupRecyclerView(context: Context) = with(binding.recycler) {
        val orientation = resources.configuration.orientation
        // Landscape gives four columns. Every other value, including an undefined orientation,
        // gives two.
        val spanCount = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> LANDSCAPE_SPAN_COUNT
            else -> PORTRAIT_SPAN_COUNT
        }
        layoutManager = GridLayoutManager(context, spanCount)
        adapter = SalesAssistantAdapter()

        // 8 dp is converted to pixels once, and the same value is used for all four sides of each
        // item.
        val spacing = SPACING_DP.systemDpToPxInt()
        addItemDecoration(SpacingItemDecoration(spacing, spacing, spacing, spacing))
    }

    private fun setupListeners() {
        binding.getHelpButton.setOnClickListener { onActionButtonClick() }
    }

    private fun onActionButtonClick() {
        // The help dialog is reached through a generated navigation action, so it is a destination
        // in the same graph as the other menu targets.
        val directions = SalesAssistantDirections.toGetHelpDialog()
        findNavController().navigate(directions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView(view.context)
        setupListeners()
    }
}
