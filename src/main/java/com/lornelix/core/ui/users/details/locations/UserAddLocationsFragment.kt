/*
 * Lets the user pick location grants from a paged, searchable list, then either saves them for an
 * existing user or hands them back to the previous screen. The view model is set up from the
 * navigation arguments before any flow is collected, and the adapter reads and writes every grant
 * through it. Toolbar events drive the search and the save button, and the view model's errors
 * flow reports how the save went. The result goes back as a fragment result under RESULT_KEY.
 */
package com.lornelix.core.ui.users.details.locations

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import app.ui.binding.UserAddLocationsBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.users.ResourceGrantChange
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.bindPagingState
import com.lornelix.core.util.showErrorToast
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class UserAddLocationsFragment : BindingFragment<UserAddLocationsBinding>(UserAddLocationsBinding::inflate) {

    internal val viewModel by viewModels<UserAddLocationsViewModel>()
    private val navArgs by navArgs<UserAddLocationsFragmentArgs>()

    /**
     * The adapter keeps no selection state of its own: both clicks and the checked state go
     * through the view model, keyed by location id and grant.
     */
    internal val adapter = LocationGrantAdapter(
        onLocationClick = { id, selected, grant -> viewModel.updateGrant(id, selected, grant) },
        isSelected = { id, grant -> viewModel.isGranted(id, grant) },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the collectors start, so the paging data and isGranted already see the
        // user id and any pending changes passed in.
        viewModel.init(navArgs.data.userId, navArgs.data.changes)
        setupToolbar()
        setupRecyclerView()
        collectLocations()
        collectSearch()
        collectLoadState()
        collectUpdateUserResult()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setListener(ToolbarListener())
            delayedSearch = true
        }
    }

    private fun setupRecyclerView() {
        binding.content.apply {
            adapter = this@UserAddLocationsFragment.adapter.withLoadStateFooter(EenLoadStateAdapter())
            addItemDecoration(DividerItemDecoration(context, 1))
        }
    }

    /**
     * While the view is at least STARTED, the paging load state decides whether the loader, the
     * empty state or the list is shown.
     */
    private fun collectLoadState(): Job = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            adapter.loadStateFlow.collect {
                it.bindPagingState(binding.loader, binding.emptyState, binding.content)
            }
        }
    }

    private fun collectUpdateUserResult(): Job = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.errors.collect {
                // An Idle outcome is treated as a finished save and closes the screen with the
                // result; a Failure clears the spinner set in onTextButtonClick and keeps the
                // screen open.
                when (it) {
                    is Outcome.Idle -> sendResultAndClose()

                    is Outcome.Failure -> {
                        binding.progress.setLoading(false)
                        showErrorToast(it.error)
                    }
                }
            }
        }
    }

    private fun collectLocations(): Job = viewLifecycleOwner.lifecycleScope.launch {
        // This collector is not wrapped in repeatOnLifecycle, so it runs for the whole view
        // lifecycle; collectLatest cancels the previous submitData when new PagingData arrives.
        viewModel.getData(navArgs.data.userId).collectLatest {
            adapter.submitData(it)
        }
    }

    private fun collectSearch(): Job = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { collectSearchSettings() }
            // drop(1) skips the current settings value, so the list scrolls to the top only when
            // the search settings later change, not when the screen first opens.
            viewModel.requestSettingsFlow.drop(1).collectLatest {
                binding.content.smoothScrollToPosition(0)
            }
        }
    }

    internal fun sendResultAndClose() {
        setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_KEY to Result(viewModel.changes, adapter.snapshot().getOrNull(0)?.totalSize ?: 0)),
        )

        findNavController().navigateUp()
    }

    private inner class ToolbarListener : EenToolbar.Listener {
        override fun onSearchValueChange(text: String) {
            viewModel.setSearchQuery(text)
        }

        // An existing user is updated right away; otherwise the selection is handed back to the caller.
        override fun onTextButtonClick() {
            val userId = navArgs.data.userId
            // A null user id means the user does not exist yet, so nothing is saved here and the
            // caller gets the selection instead.
            if (userId != null) {
                binding.progress.setLoading(true)
                viewModel.updateItemsAccess(userId)
            } else {
                sendResultAndClose()
            }
        }

        override fun onSnapshotClick() = Unit
        override fun onSearchAreaClick() = Unit
        override fun onCustomStartClick() = Unit
        override fun onSearchCancel() = Unit
        override fun onSearchModeChanged(inSearchMode: Boolean) = Unit
        override fun onBackClick() {
            findNavController().navigateUp()
        }
    }

    /**
     * Parcelable so the result can travel inside the fragment result Bundle.
     */
    @Parcelize
    data class Result(val changes: List<ResourceGrantChange>, val totalSize: Int) : Parcelable

    companion object {
        const val RESULT_KEY = "user_add_locations_result_key"
    }
}
