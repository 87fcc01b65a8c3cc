/*
 * Shows a layout's panes in a grid whose column count comes from the layout's settings, loads them
 * through LayoutEditModeViewModel and redraws from its state flow. A drag changes the view model's
 * list first, and the adapter is then told of the move; deleting a pane goes to the view model's
 * removeItem. Save sends a result only when panes exist and the view model reports a change, and
 * both Save and Back leave the screen.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.edit

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutEditModeBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.showErrorToast
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch

/**
 * Edit mode of a layout (layouts home, "Edit layout"): its panes in order, dragged to reorder and
 * removed with each pane's delete button. Saving hands the layout with the new panes back to the
 * layouts home under "layout_edit_mode_result_key", which stores them.
 */
class LayoutEditModeFragment :
    BindingFragment<LayoutEditModeBinding>(LayoutEditModeBinding::inflate),
    EenToolbar.Listener {

    private val navArgs: LayoutEditModeFragmentArgs by navArgs()

    private val viewModel: LayoutEditModeViewModel by viewModels(
        factoryProducer = LayoutEditModeFragmentSpecialViewModelFactoryProducer(this, lazy { this }),
    )

    private lateinit var adapter: LayoutEditAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.headerText = getString(R.string.EditLayout)
        binding.toolbar.textButtonText = getString(R.string.Save)
        binding.toolbar.setListener(this)

        adapter = LayoutEditAdapter(viewModel.getTimestampPattern(), viewModel::removeItem)
        // GridLayoutManager needs at least one span, so a column count of zero or less becomes a
        // single column.
        binding.recycler.layoutManager = GridLayoutManager(view.context, navArgs.layout.settings.paneColumns.coerceAtLeast(1))
        binding.recycler.adapter = adapter
        ItemTouchHelper(ReorderCallback()).attachToRecyclerView(binding.recycler)

        collectState()
        viewModel.loadCameras(navArgs.layout)
    }

    /**
     * Collected with the view lifecycle, so collection stops when the view is destroyed.
     */
    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.state.collect { state ->
            binding.loader.isVisible = state.loading
            // An error is shown each time a state carrying it is collected.
            state.error?.let { showErrorToast(it) }
            val data = state.data ?: return@collect
            // The adapter holds the view model's list itself, so a removal or move is seen by both.
            if (adapter.items !== data) {
                adapter.items = data
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    override fun onTextButtonClick() {
        val layout = navArgs.layout
        val panes = viewModel.currentPanes()
        // When there are no panes or the layout is unchanged, no result is sent, but the screen
        // still closes.
        if (panes != null && viewModel.hasLayoutChanged(layout)) {
            setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY to layout.copy(panes = panes)))
        }
        findNavController().navigateUp()
    }

    /** Drags a pane to another place in any direction. */
    private inner class ReorderCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
        0,
    ) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            // The view model's list moves first, then the adapter animates the same move.
            viewModel.moveItem(from, to)
            adapter.notifyItemMoved(from, to)
            return true
        }

        /**
         * No swipe directions are set, so this is never reached.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    }

    companion object {
        const val RESULT_KEY = "layout_edit_mode_result_key"
    }
}
