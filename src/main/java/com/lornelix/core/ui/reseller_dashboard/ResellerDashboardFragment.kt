/*
 * Sets up the master account's dashboard. The toolbar's search text goes to the view model's
 * filterAccounts. The accounts LiveData, a Resource of the list, fills the adapter and toggles the
 * empty state. A row tap asks the view model to switch to that account, and the switch result
 * arrives as a one-shot event that navigates on success. Both observers share one loading
 * indicator, and loadAccounts runs after they are attached.
 */
package com.lornelix.core.ui.reseller_dashboard

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.reseller.model.AccountList
import app.reseller.model.Resource
import app.ui.binding.ResellerDashboardBinding
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.component.EenEmptyState
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.navigation.NavigationItem
import com.lornelix.core.component.navigation.setResellerItems
import com.lornelix.core.component.snackbar.FailureSnackbar
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.reseller_dashboard.viewmodel.ResellerDashboardViewModel
import com.lornelix.hanwha.android.R

/**
 * Home of a master account (reseller_dashboard_nav_graph): its sub-accounts, filtered by name from
 * the toolbar's search; a tapped account is switched into and the end-user home opens.
 */
class ResellerDashboardFragment :
    BindingFragment<ResellerDashboardBinding>(ResellerDashboardBinding::inflate) {

    private val viewModel: ResellerDashboardViewModel by viewModels()

    /**
     * Created with the fragment, not the view, so it survives a view recreation; onViewCreated
     * attaches it to each new RecyclerView.
     */
    private val accountsAdapter = ResellerAccountAdapter { account ->
        viewModel.switchAccount(account.accountId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        binding.accounts.layoutManager = LinearLayoutManager(view.context)
        binding.accounts.adapter = accountsAdapter
        binding.accounts.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
        // The reason is set once; after that only visibility decides whether the empty state
        // shows.
        binding.emptyState.reason = EenEmptyState.Reason.NO_RESULT
        binding.bottomNavigation.setResellerItems(NavigationItem.ResellerDashboard::class)
        viewModel.accounts.observe(viewLifecycleOwner, ::renderAccounts)
        // A switch result is rendered only when getContentIfNotHandled returns it; a null leaves
        // the screen as it is.
        viewModel.switchState.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let(::renderSwitch)
        }
        // Runs on every view creation, including a return from the back stack, and only after both
        // observers are attached.
        viewModel.loadAccounts()
    }

    private fun setupToolbar() = with(binding.toolbar) {
        headerText = getString(R.string.ResellerDashboard)
        searchHint = getString(R.string.Search)
        showSearchButton = true
        listener = object : EenToolbar.Listener {
            override fun onSearchValueChange(text: String) {
                viewModel.filterAccounts(text)
            }

            override fun onSearchModeChanged(isSearch: Boolean) {
                // Leaving search mode sends an empty filter, which is what brings back the
                // unfiltered list; entering search sends nothing until text changes.
                if (!isSearch) viewModel.filterAccounts("")
            }
        }
    }

    private fun renderAccounts(resource: Resource<List<AccountList.Account>?>) {
        when (resource.status) {
            Status.LOADING -> binding.loadingIndicator.showProgress()
            Status.SUCCESS -> {
                binding.loadingIndicator.hideProgress()
                // A null list is treated as empty, so it clears the adapter and shows the empty
                // state.
                val accounts = resource.data.orEmpty()
                accountsAdapter.submitList(accounts)
                binding.emptyState.isVisible = accounts.isEmpty()
            }
            Status.ERROR -> {
                binding.loadingIndicator.hideProgress()
                // The list keeps its last contents on error. A null message shows an empty
                // snackbar text.
                FailureSnackbar(binding.root, message = resource.message.orEmpty()).show()
            }
        }
    }

    /**
     * Once the session is on the chosen account, its end-user home (layouts) replaces the
     * dashboard; a failed switch is reported through the accounts.
     */
    private fun renderSwitch(resource: Resource<Unit?>) {
        when (resource.status) {
            Status.LOADING -> binding.loadingIndicator.showProgress()
            Status.SUCCESS -> {
                binding.loadingIndicator.hideProgress()
                // The destination comes from HomeNavDirections, the end-user home graph, not from
                // this dashboard's own directions.
                findNavController().navigate(HomeNavDirections.actionToLayouts())
            }
            // Only the indicator is cleared here.
            Status.ERROR -> binding.loadingIndicator.hideProgress()
        }
    }
}
