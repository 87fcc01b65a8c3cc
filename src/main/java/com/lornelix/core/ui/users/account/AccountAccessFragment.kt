/*
 * Shows a paged, searchable list of access grants for one account, lets the user toggle them, and
 * hands the collected changes back to the previous screen. The fragment forwards toggle callbacks
 * and search text to AccountAccessViewModel and feeds its paging data into AccountAccessAdapter.
 * It also mirrors the adapter's refresh state on the progress bar. The toolbar text button either
 * returns at once when there is no account id, or asks the view model to apply the changes and
 * waits for its errors flow to report success or failure. The result leaves through a fragment
 * result under RESULT_KEY just before navigating up.
 */
package com.lornelix.core.ui.users.account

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
import com.google.android.material.snackbar.Snackbar
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.component.snackbar.EenSnackbar
import app.ui.binding.AccountAccessBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class AccountAccessFragment :
    BindingFragment<AccountAccessBinding>(AccountAccessBinding::inflate) {

    private val viewModel: AccountAccessViewModel by viewModels()

    private val navArgs: AccountAccessFragmentArgs by navArgs()

    /**
     * The first callback records a grant being added or removed for an item id. The second asks
     * the view model whether an item holds a grant, so each row's state comes from the view model
     * rather than from the adapter.
     */
    private val adapter = AccountAccessAdapter(
        { id, isRemoved, grant ->
            viewModel.updateGrant(id, isRemoved, grant)
        },
        { id, grant ->
            viewModel.isGranted(id, grant)
        }
    )

    private fun collectData() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest drops the submission in progress whenever getData emits a new PagingData.
        viewModel.getData(navArgs.data.userId).collectLatest { adapter.submitData(it) }
    }

    private fun collectLoadState() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            adapter.loadStateFlow.collect {
                // Only the refresh state drives this spinner; appends show their progress through
                // the EenLoadStateAdapter footer.
                binding.progress.setLoading(it.refresh is LoadState.Loading)
            }
        }
    }

    private fun collectSearch() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each emission refreshes the adapter, so the paging source reloads from the first
            // page with the view model's current settings.
            viewModel.requestSettingsFlow.collect { adapter.refresh() }
        }
    }

    private fun collectUpdateUserResult() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.errors.collect {
                // The spinner shown by onTextButtonClick is cleared here. The screen closes once
                // the update succeeds; a failure keeps it open and says so.
                binding.progress.setLoading(false)
                if (it is Outcome.Failure) EenSnackbar(binding.root, config = EenSnackbar.Config(text = { getString(R.string.CouldNotApplyChanges) }, duration = Snackbar.LENGTH_SHORT)).show()
                else finishWithResult()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.content.apply {
            adapter = this@AccountAccessFragment.adapter.withLoadStateFooter(
                EenLoadStateAdapter()
            )
            // The 1 passed here is DividerItemDecoration.VERTICAL.
            addItemDecoration(DividerItemDecoration(context, 1))
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setListener(ToolbarListener())
            delayedSearch = true
        }
    }

    private fun finishWithResult() {
        // totalSize is taken from the first snapshot entry; an empty snapshot or a null
        // placeholder there yields 0.
        val data = adapter.snapshot().getOrNull(0)
        val result = Result(
            changes = viewModel.changes,
            totalSize = data?.totalSize ?: 0
        )
        setFragmentResult(
            RESULT_KEY, bundleOf(
                RESULT_KEY to result
            )
        )
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs before any collector starts, seeding the view model with the account id and
        // the changes passed in, which getData and changes then rely on.
        viewModel.init(navArgs.data.userId, navArgs.data.changes)
        setupToolbar()
        setupRecyclerView()
        collectData()
        collectSearch()
        collectLoadState()
        collectUpdateUserResult()
    }

    inner class ToolbarListener : EenToolbar.Listener {
        override fun onSnapshotClick() {}

        override fun onSearchAreaClick() {}

        override fun onSearchValueChange(text: String) {
            viewModel.setSearchQuery(text)
        }

        override fun onSearchModeChanged(enabled: Boolean) {}



        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onTextButtonClick() {
            val accountId = navArgs.data.userId
            // Without an account id nothing is saved here; the pending changes are handed straight
            // back to the caller.
            if (accountId == null) finishWithResult()
            else {
                binding.progress.setLoading(true)
                viewModel.updateItemsAccess(accountId)
            }
        }
    }

    /**
     * Parcelable so the result can travel inside the Bundle given to setFragmentResult.
     */
    @Parcelize
    data class Result(val changes: List<ResourceGrantChange>, val totalSize: Int) : Parcelable

    companion object {
        const val RESULT_KEY = "user_account_access_result_key"
    }
}
