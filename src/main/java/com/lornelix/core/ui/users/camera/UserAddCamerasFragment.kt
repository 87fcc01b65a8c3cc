/*
 * Shows a paged, searchable list of cameras with per-camera grant switches, then either saves the
 * grants for an existing user or hands them back to the previous screen. onViewCreated seeds the
 * view model from the navigation arguments, wires the toolbar and list, and starts coroutines tied
 * to the view lifecycle. Switch toggles go from the adapter into the view model, which keeps the
 * accumulated changes. Search and sort settings held by the view model trigger adapter refreshes.
 */
package com.lornelix.core.ui.users.camera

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
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.model.Sort
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.hanwha.android.R
import app.ui.binding.UserAddCamerasBinding
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class UserAddCamerasFragment :
    BindingFragment<UserAddCamerasBinding>(UserAddCamerasBinding::inflate) {

    internal val viewModel: UserAddCamerasViewModel by viewModels()
    private val args: UserAddCamerasArgs by navArgs()

    /**
     * Both callbacks reach the lazily created view model only when they run, so building the
     * adapter during field initialisation does not touch the view model early.
     */
    internal val adapter = UserAddCamerasAdapter(
        onSwitchChanged = { id, state, grant ->
            viewModel.updateGrant(id, state, grant)
        },
        grantAllowed = { id, grant ->
            viewModel.isGranted(id, grant)
        }
    )

    private fun setupToolbar() {
        binding.toolbar.apply {
            setListener(ToolbarListener())
            delayedSearch = true
        }
    }

    private fun setupRecyclerView() {
        binding.content.apply {
            // The list shows a concatenated adapter with a load-state footer, while refresh,
            // submitData and snapshot still go to the inner paging adapter.
            adapter = this@UserAddCamerasFragment.adapter.withLoadStateFooter(EenLoadStateAdapter())
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        }
    }

    private fun collectSearch() = viewLifecycleOwner.lifecycleScope.launch {
        // Both collectors are cancelled when the view drops below STARTED and restarted on return.
        // Each settings emission makes paging reload from its first page.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { collectSearchSettings() }
            viewModel.requestSettingsFlow.collect {
                adapter.refresh()
            }
        }
    }

    /**
     * collectLatest drops an unfinished submitData when a newer PagingData arrives. It is not
     * lifecycle-gated, so it runs until the view is destroyed.
     */
    private fun collectData() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.getData(args.data.userId)
            .collectLatest { adapter.submitData(it) }
    }

    private fun collectLoadState() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { collectLoadStates() }
            // The progress bar reflects only the refresh state, so appends show in the footer
            // rather than here.
            adapter.loadStateFlow.collect { loadState ->
                binding.progress.setLoading(loadState.refresh is LoadState.Loading)
            }
        }
    }

    private fun collectUpdateUserResult() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectUpdateUserResults()
        }
    }

    private fun selectSort(item: EenListPopupWindow.Item) {
        // first throws when no Sort header matches the chosen title, so the popup's two string ids
        // must match Sort headers.
        val sort = Sort.entries.first { it.header == item.titleRes }
        viewModel.sortBy(listOf(sort))
    }

    internal fun returnResult() {
        // Reads the total from the first loaded row. An empty list or a leading placeholder gives
        // 0.
        val totalSize = adapter.snapshot().firstOrNull()?.totalSize ?: 0
        val result = Result(viewModel.changes, totalSize)
        setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_KEY to result)
        )
        // The result is set before navigating up so the previous destination can read it under
        // RESULT_KEY.
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seeds the user id and prior changes before any collector starts reading from the view
        // model.
        viewModel.init(args.data.userId, args.data.changes)

        setupToolbar()
        setupRecyclerView()
        collectSearch()
        collectData()
        collectLoadState()
        collectUpdateUserResult()
    }

    @Parcelize
    data class Result constructor(
        val changes: List<ResourceGrantChange>,
        val totalSize: Int
    ) : Parcelable

    inner class ToolbarListener : EenToolbar.Listener {
        override fun onTextButtonClick() {
            val userId = args.data.userId
            // With a user id the changes are saved and the spinner stays on while the update
            // result is collected. Without one, the changes are returned to the caller.
            when {
                userId != null -> {
                    binding.progress.setLoading(true)
                    viewModel.updateItemsAccess(userId)
                }

                else -> {
                    returnResult()
                }
            }
        }

        override fun onSearchValueChange(text: String) {
            viewModel.setSearchQuery(text)
        }

        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onSortClick(view: View) {
            // Each option is disabled while it is already the active sort, so any pick changes the
            // order.
            EenListPopupWindow.create(
                view,
                listOf(
                    EenListPopupWindow.Item(R.string.AscendingSort, enabled = !viewModel.isSortHeader(R.string.AscendingSort)),
                    EenListPopupWindow.Item(R.string.DescendingSort, enabled = !viewModel.isSortHeader(R.string.DescendingSort)),
                ),
                ::selectSort
            ).show()
        }
    }

    companion object {
        /**
         * Used as both the fragment-result request key and the bundle key.
         */
        const val RESULT_KEY = "user_add_cameras_result_key"
    }
}
