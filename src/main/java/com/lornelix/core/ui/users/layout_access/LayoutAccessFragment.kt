/*
 * Shows a paged list of layouts whose access grants a user can toggle, with search and a toolbar
 * action that either saves the grants or hands them back. onViewCreated first seeds the view model
 * with the user id and any changes passed in. It then builds the adapter around the view model's
 * grant callbacks and starts coroutines that feed paging data, refresh on search settings, drive
 * the progress bar and react to the save result. With no user id, the collected changes and the
 * list total go back to the caller as a fragment result under RESULT_KEY.
 */
package com.lornelix.core.ui.users.layout_access

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import app.ui.binding.LayoutAccessBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.lornelix.core.ui.users.layout_access.collectUpdateUserResult as collectUpdateUserResults
import kotlinx.parcelize.Parcelize

class LayoutAccessFragment :
    BindingFragment<LayoutAccessBinding>(LayoutAccessBinding::inflate) {

    private val navArgs by navArgs<LayoutAccessFragmentArgs>()
    internal val viewModel: LayoutAccessViewModel by viewModels()

    /**
     * Stays null until onViewCreated builds it, which happens before setupRecyclerView and the
     * collectors; all later uses go through safe calls, so they would silently do nothing if that
     * order changed.
     */
    internal var adapter: LayoutAccessAdapter? = null

    private fun setupToolbar() {
        binding.toolbar.setListener(ToolbarListener())
        binding.toolbar.delayedSearch = true
    }

    internal fun setResultAndClose() {
        // The Result is posted before navigateUp so the previous destination can read it.
        // totalSize comes from the first loaded item of the snapshot, so it is 0 when nothing has
        // loaded yet.
        setFragmentResult(
            RESULT_KEY,
            bundleOf(
                RESULT_KEY to Result(
                    viewModel.changes,
                    adapter?.snapshot()?.getOrNull(0)?.totalSize ?: 0
                )
            )
        )
        findNavController().navigateUp()
    }

    private fun setupRecyclerView() {
        with(binding.content) {
            // The recycler gets the adapter wrapped with a load-state footer, while the collectors
            // keep working on the bare adapter.
            adapter = this@LayoutAccessFragment.adapter?.withLoadStateFooter(EenLoadStateAdapter())
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    // The custom divider drawable is applied only if the resource resolves;
                    // otherwise the default divider stays.
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_dashboard_decoration_line)
                        ?.let { this.setDrawable(it) }
                }
            )
        }
    }

    private fun collectData() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest cancels an unfinished submitData call when new PagingData arrives.
        viewModel.getData(navArgs.data.userId)
            .collectLatest { adapter?.submitData(it) }
    }

    private fun collectLoadState() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { collectLoadStates() }
            adapter?.loadStateFlow?.collectLatest {
                // Only the refresh state toggles the progress bar; append loading shows in the
                // footer.
                binding.progress.setLoading(it.refresh is LoadState.Loading)
            }
        }
    }

    private fun collectSearch() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { collectSearchSettings() }
            // Each emission reloads the list from the first page. collectSearchSettings runs
            // alongside in a child coroutine.
            viewModel.requestSettingsFlow.collectLatest { adapter?.refresh() }
        }
    }

    private fun collectUpdateUserResult() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Clears the progress set in onTextButtonClick, then returns the result and closes; a
            // failure keeps the screen open and says so.
            collectUpdateUserResults()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the adapter is built and before any collector starts, so the grant callbacks
        // and the data flow already see the user id and any carried-over changes.
        viewModel.init(navArgs.data.userId, navArgs.data.changes)

        setupToolbar()

        adapter = LayoutAccessAdapter(
            { layoutId, isVendor, preset ->
                viewModel.updateGrant(layoutId, isVendor, preset)
            }, { layoutId, preset ->
                viewModel.isGranted(layoutId, preset)
            }
        )

        setupRecyclerView()

        collectData()

        collectSearch()

        collectLoadState()

        collectUpdateUserResult()
    }

    @Parcelize
    data class Result(
        val changes: List<ResourceGrantChange>,
        val totalSize: Int
    ) : Parcelable

    inner class ToolbarListener : EenToolbar.Listener {
        override fun onBackClick() {
            // Going back posts no fragment result, so unsaved changes are dropped.
            findNavController().navigateUp()
        }

        override fun onCustomStartClick() {}

        override fun onSearchModeChanged(isSearchMode: Boolean) {}

        override fun onSearchCancel() {}

        override fun onSearchValueChange(text: String) {
            viewModel.setSearchQuery(text)
        }

        // Saves the grants for the selected user, or returns them as a fragment result when there is none.
        override fun onTextButtonClick() {
            navArgs.data.userId?.let {
                binding.progress.setLoading(true)
                viewModel.updateItemsAccess(it)
            } ?: run {
                setResultAndClose()
            }
        }

        override fun onSearchAreaClick() {}

        override fun onSnapshotClick() {}
    }

    companion object {
        const val RESULT_KEY = "user_add_layouts_result_key"
    }
}
