/*
 * Shows a paged list of a user's role assignments, routes row toggles to UserRoleViewModel and
 * hands the edits back to the previous screen as a fragment result. Navigation args supply the
 * user id, the starting changes and whether roles are on, and the view model is seeded with those
 * changes first. Four view-lifecycle coroutines drive the list, the spinner, the save button and
 * the exit after saving. Save and switch-back each publish a Result first; with a user id they
 * then wait for a view model event before navigating up.
 */
package com.lornelix.core.ui.users.role

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.hanwha.android.R
import app.ui.binding.UserRoleBinding
import androidx.paging.LoadState
import com.lornelix.core.util.Outcome
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class UserRoleFragment : BindingFragment<UserRoleBinding>(UserRoleBinding::inflate) {
    private val viewModel: UserRoleViewModel by viewModels()
    private val args: UserRoleFragmentArgs by navArgs()
    /**
     * Rows send toggles to updateRoleEnabled and read their state back through isRoleEnabled, both
     * keyed by an id and the assignment.
     */
    private val adapter = RoleAssignmentAdapter(
        { id, isEnabled, assignment -> viewModel.updateRoleEnabled(id, isEnabled, assignment) },
        { id, assignment -> viewModel.isRoleEnabled(id, assignment) },
    )

    private fun collectData() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest drops an older page stream when a new one arrives, and the
        // lifecycle-taking submitData overload ties the paging work to the view.
        viewModel.loadRoleAssignments(args.data.userId).collectLatest {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
    }

    private fun collectLoadState() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            adapter.loadStateFlow.collect {
                // Only the refresh load drives the spinner; append progress appears in the footer
                // added in setupRecyclerView.
                binding.progress.setLoading(it.refresh is LoadState.Loading)
            }
        }
    }

    private fun collectState() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.state.collect {
                binding.toolbar.textBtnEnabled = it.isSaveButtonEnabled
            }
        }
    }

    private fun collectUpdateUserResult() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.events.collect {
                // Any event ends the progress started by a save or switch-back, but only Idle
                // leaves the screen, so a Failure keeps the user here.
                binding.progress.setLoading(false)
                when (it) {
                    is Outcome.Failure<*> -> Unit
                    is Outcome.Idle -> {
                        findNavController().navigateUp()
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.content.let {
            it.adapter = adapter.withLoadStateFooter(EenLoadStateAdapter())
            it.addItemDecoration(
                DividerItemDecoration(it.context, RecyclerView.VERTICAL)
            )
        }
    }

    private fun setupButton() = with(binding.switchBack) {
        // Hidden for a new user (null userId) and when roles are not yet enabled.
        isVisible = args.data.userId != null && args.data.areRolesEnabled
        setOnClickListener(::onSwitchButtonClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the collectors start, so the first rows bound can read the passed-in changes
        // through isRoleEnabled.
        viewModel.setInitialChanges(args.data.changes)
        binding.toolbar.setListener(ToolbarListener())
        setupRecyclerView()
        setupButton()
        collectState()
        collectData()
        collectLoadState()
        collectUpdateUserResult()
    }

    private fun onSwitchButtonClick(view: View) {
        showSwitchBackConfirmationDialog()
    }

    /**
     * RESULT_KEY serves as both the request key and the bundle key. totalSize comes from the first
     * loaded item and falls back to 0 when nothing has loaded yet.
     */
    private fun sendResult(areRolesEnabled: Boolean) {
        setFragmentResult(
            RESULT_KEY,
            bundleOf(
                RESULT_KEY to Result(
                    changes = viewModel.buildChangeList(),
                    areRolesEnabled = areRolesEnabled,
                    totalSize = adapter.snapshot().getOrNull(0)?.totalSize ?: 0,
                )
            )
        )
    }

    private fun showSwitchBackConfirmationDialog() {
        EenAlertDialog.Builder(context ?: return).apply {
            setPositiveButton(R.string.Cancel)
            // Switch is the negative button. It reports roles as disabled before the userId guard,
            // so the result is sent even when that guard returns early.
            setNegativeButton(R.string.Switch) { ->
                sendResult(false)
                binding.progress.setLoading(true)
                viewModel.switchBackToPermissions(args.data.userId ?: return@setNegativeButton)
            }
            setTitle(R.string.SwitchToPermissions)
            setBody(R.string.SwitchToPermissionsDescription)
            show()
        }
    }

    @Parcelize
    data class Result(
        val changes: List<ResourceGrantChange>,
        val areRolesEnabled: Boolean,
        val totalSize: Int,
    ) : Parcelable

    companion object {
        const val RESULT_KEY = "user_role_result_key"
    }

    inner class ToolbarListener : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onTextButtonClick() {
            // The result is sent before the branch, so a new user with no id still gets it, and
            // the screen closes without calling updateUserRoles.
            sendResult(true)
            if (args.data.userId != null) {
                binding.progress.setLoading(true)
                viewModel.updateUserRoles(args.data.userId ?: return)
            } else {
                findNavController().navigateUp()
            }
        }

        /**
         * The remaining toolbar callbacks have no use on this screen and do nothing.
         */
        override fun onSnapshotClick() {
            // no-op
        }

        override fun onSearchAreaClick() {
            // no-op
        }

        override fun onSearchModeChanged(areRolesEnabled: Boolean) {
            // no-op
        }

        override fun onSearchCancel() {
            // no-op
        }

        override fun onCustomStartClick() {
            // no-op
        }
    }
}
