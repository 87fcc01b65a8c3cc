/*
 * The view model's paged switches are submitted to a SwitchesAdapter, and the adapter's refresh
 * load state then decides which of the loader, the list, the empty state and the swipe spinner
 * show. Queries typed in the toolbar reach the view model through onQueryChanged, while
 * pull-to-refresh and Refreshable.refresh both reload through the adapter. Both collectors run in
 * the view's lifecycle scope, so they end with the view.
 */
package com.lornelix.core.ui.dashboard.home

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.DashboardSwitchesBinding
import app.view.Refreshable
import com.lornelix.core.component.EenEmptyStateDevices
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.device.Switch
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The SWITCHES tab of the dashboard: the account's managed switches, searched from the toolbar.
 * A tap opens the switch; a switch whose credentials are refused is added again.
 */
class DashboardSwitchesFragment :
    BindingFragment<DashboardSwitchesBinding>(DashboardSwitchesBinding::inflate),
    EenToolbar.SearchCallback,
    Refreshable {

    /**
     * Scoped to the fragment rather than its view, so the query and the paged data stay when the
     * view is made again.
     */
    private val viewModel: DashboardSwitchesViewModel by viewModels()

    /**
     * The switch's name and id are the arguments of the managed switch destination.
     */
    private val onSwitchClick: (Switch) -> Unit = { switch ->
        findNavController().navigate(HomeFragmentDirections.managedSwitch(switch.name, switch.id))
    }

    private val onAddSwitchClick: (Switch) -> Unit = { switch -> viewModel.addSwitch(switch.id) }

    /**
     * The lambdas call findNavController and viewModel only when an item is tapped, so building
     * the adapter with the fragment, before any view exists, does not touch them.
     */
    private val switchesAdapter = SwitchesAdapter(onSwitchClick, onAddSwitchClick)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected with the view: a view made again over a kept (cached) result is given that result's
        // state at once, which paging does not report again to a listener.
        viewLifecycleOwner.lifecycleScope.launch { switchesAdapter.loadStateFlow.collect { loadState ->
            when (val refresh = loadState.refresh) {
                is LoadState.Error -> {
                    // A failed refresh keeps any rows already shown; the empty state appears only
                    // when the adapter holds no items.
                    binding.loader.isVisible = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.emptyState.isVisible = switchesAdapter.itemCount == 0
                    binding.content.isVisible = true
                    // generalMessage is used only when the error is a VMSErrorV3 and the message
                    // is not null; otherwise InternalError is shown.
                    Toast.makeText(
                        view.context,
                        (refresh.error as? VMSErrorV3)?.generalMessage ?: getString(R.string.InternalError),
                        Toast.LENGTH_LONG
                    ).show()
                }

                is LoadState.Loading -> {
                    // The swipe spinner is left as it is here and is stopped by the Error or
                    // NotLoading branch.
                    binding.emptyState.isVisible = false
                    binding.loader.isVisible = true
                    binding.content.isVisible = false
                }

                is LoadState.NotLoading -> {
                    // Empty only when paging has reached its end with no rows, e.g. a first page
                    // with no switches; while more pages may follow, the empty state stays hidden.
                    binding.emptyState.isVisible =
                        loadState.append.endOfPaginationReached && switchesAdapter.itemCount == 0
                    binding.loader.isVisible = false
                    binding.content.isVisible = true
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        } }
        binding.emptyState.setReasonDevices(EenEmptyStateDevices.Reason.NO_RESULT)
        // The footer shows the append load state below the rows.
        binding.content.adapter = switchesAdapter.withLoadStateFooter(EenLoadStateAdapter())
        // Orientation 1 is DividerItemDecoration.VERTICAL, a divider between rows of the vertical
        // list.
        binding.content.addItemDecoration(DividerItemDecoration(view.context, 1))
        binding.swipeRefreshLayout.setOnRefreshListener { refresh() }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops a submitData still running when a new PagingData arrives, e.g.
            // after the query changes.
            viewModel.switches.collectLatest { switchesAdapter.submitData(it) }
        }
    }

    /**
     * The reload passes through Loading, which hides the list until the new data arrives.
     */
    override fun refresh() {
        switchesAdapter.refresh()
    }

    override fun onQueryChanged(query: String) {
        viewModel.setQuery(query)
    }
}
