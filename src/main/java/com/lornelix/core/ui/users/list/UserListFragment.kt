/*
 * Shows a paged list of users that can be searched and sorted, connecting UserListViewModel to a
 * UserListAdapter. onViewCreated runs the setup steps in a fixed order, because the adapter is
 * only created in setupRecyclerView and later steps use it. Pages from viewModel.getUsers() flow
 * into the adapter. The adapter's load state drives the loader, the empty state and the swipe
 * refresh. Toolbar search text and sort picks go back to the view model, and a swipe or a fragment
 * result under refreshKey reloads the adapter.
 */
package com.lornelix.core.ui.users.list

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.navigation.NavigationItem
import com.lornelix.core.component.navigation.setResellerItems
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.component.progress.EenLoadStateAdapter
import app.ui.binding.UserListBinding
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.User
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.bindPagingState
import com.lornelix.core.util.showErrorToast
import com.lornelix.hanwha.android.R
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sorting.SortableFragment

class UserListFragment : BindingFragment<UserListBinding>(UserListBinding::inflate), SortableFragment {
    private val viewModel: UserListViewModel by viewModels()
    /**
     * Assigned only in setupRecyclerView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var usersAdapter: UserListAdapter

    /**
     * The title passed on joins the non-null name parts with a space, so first name "Ana" with no
     * last name gives just "Ana".
     */
    private val onUserClick: ((User) -> Unit) = { user ->
        findNavController().navigate(
            UserListFragmentDirections.actionUserListFragmentToUserDetailsFragment(
                listOfNotNull(user.firstName, user.lastName).joinToString(" "),
                user.id,
            ),
        )
    }

    override fun onSortReset() {}

    /**
     * Only the first option is applied, and an empty list is ignored. The popup in onSortClick
     * always passes a single option.
     */
    override fun onSortOptionsChanged(sortOptions: List<Sort>) {
        if (sortOptions.isEmpty()) return
        viewModel.sortBy(sortOptions[0])
    }

    /**
     * The collector lives as long as the view's lifecycle scope and, unlike the load-state
     * collector, keeps running while the view is stopped.
     */
    private fun collectError() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.errors.collectLatest { showErrorToast(it) }
    }

    private fun collectLoadState() = viewLifecycleOwner.lifecycleScope.launch {
        // The collection starts each time the view reaches STARTED and is cancelled when it drops
        // below, so stopped views are not updated.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            usersAdapter.loadStateFlow.collectLatest {
                it.bindPagingState(binding.loader, binding.emptyState, binding.users, binding.swipeRefreshLayout)
            }
        }
    }

    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest cancels submitting the previous PagingData as soon as the view model emits
        // a new one, for example after a search or sort change.
        viewModel.getUsers().collectLatest { usersAdapter.submitData(it) }
    }

    private fun setupRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener { usersAdapter.refresh() }
    }

    private fun updateBottomNavigation() {
        // Master users get the reseller bottom navigation with Users marked. Everyone else loses
        // the bottom bar and gets a toolbar back button instead.
        if (viewModel.isCurrentUserMaster) {
            binding.bottomNavigation.setResellerItems(NavigationItem.Users::class)
        } else {
            binding.bottomNavigation.visibility = View.GONE
            binding.toolbar.showBack = true
        }
    }

    private fun registerResultListener() {
        // Any result posted under refreshKey reloads the list, and the bundle's contents are
        // ignored.
        setFragmentResultListener(refreshKey) { _, _ -> usersAdapter.refresh() }
    }

    private fun setupRecyclerView(context: Context) {
        usersAdapter = UserListAdapter(onUserClick, viewModel.currentUserId, viewModel.isSessionFlagEnabled)
        // The load-state footer wraps the adapter, so the RecyclerView sees a combined adapter
        // rather than usersAdapter itself.
        binding.users.adapter = usersAdapter.withLoadStateFooter(EenLoadStateAdapter())
        binding.users.layoutManager = LinearLayoutManager(context)
        binding.users.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        // It is started here because it reads usersAdapter, which was assigned just above.
        collectLoadState()
    }

    private fun setupToolbar() {
        binding.toolbar.listener = ToolbarListener()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // This must come before collectState, setupRefresh and registerResultListener, which all
        // use the adapter it creates.
        setupRecyclerView(view.context)
        collectState()
        collectError()
        updateBottomNavigation()
        setupRefresh()
        registerResultListener()
    }

    inner class ToolbarListener : EenToolbar.Listener {
        override fun onSearchValueChange(value: String) {
            viewModel.setSearchQuery(value)
        }

        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onCustomClick(view: View) {
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.USERS_CREATE_CLICK)
            findNavController().navigate(UserListFragmentDirections.actionUserListFragmentToAddNewUserFragment())
        }

        override fun onSortClick(view: View) {
            val headers = listOf(
                R.string.FirstNameAscendingSort,
                R.string.FirstNameDescendingSort,
                R.string.LastNameAscendingSort,
                R.string.LastNameDescendingSort,
            )
            // The option the view model reports as selected is shown disabled, so the current sort
            // cannot be picked again.
            val items = headers.map { pair ->
                EenListPopupWindow.Item(
                    titleRes = pair,
                    enabled = !viewModel.isHeaderSelected(pair),
                )
            }

            // The picked item's title resource identifies the sort option by its header
            EenListPopupWindow
                .create(view, items) { item ->
                    Sort.entries.first {
                        // first throws NoSuchElementException if no Sort entry has this header.
                        it.header == item.titleRes
                    }.let { sort -> onSortOptionsChanged(listOf(sort)) }
                }.show()
        }
    }

    companion object {
        /**
         * This is the result key that registerResultListener listens on to trigger a reload.
         */
        const val refreshKey = "refresh_key"
    }
}
