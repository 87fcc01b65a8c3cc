/*
 * Shows a permission tree as a list, lets the user tick nodes, and either saves the result for an
 * existing user or returns it to the caller as a fragment result. A tap goes through
 * onPermissionClick, which works out the new set and stores it in the view model. The
 * editedPermissionsFlow collector then redraws every row, and each row asks the view model for its
 * selection, enablement and depth. That flow is the one shared state: it is null until
 * onViewCreated seeds it, and taps are ignored while it is null.
 */
package com.lornelix.core.ui.users.permission

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.snackbar.Snackbar
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.snackbar.EenSnackbar
import app.ui.binding.UserAddPermissionGroupBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserAddPermissionGroupFragment :
    BindingFragment<UserAddPermissionGroupBinding>({ inflater, container, attachToRoot ->
        UserAddPermissionGroupBinding.inflate(inflater, container, attachToRoot)
    }), EenToolbar.Listener {

    private val viewModel by viewModels<UserAddPermissionGroupViewModel>()
    private val navArgs by navArgs<UserAddPermissionGroupFragmentArgs>()

    // A tap changes nothing if the edited set or the session's own permissions are null.
    // applyToPermissions gets the current edited set, the session set and the master flag, so the
    // new set can depend on what the current session holds.
    private val onPermissionClick: (node: PermissionNode, selected: Boolean) -> Unit = onPermissionClick@{ node, selected ->
        val isSuperReseller = viewModel.isCurrentUserMaster()
        val currentModifiedPermissions = viewModel.editedPermissionsFlow.value ?: return@onPermissionClick
        val originalPermissions = viewModel.getCurrentPermissions() ?: return@onPermissionClick
        val newEditedPermissions = node.applyToPermissions(
            selected = selected,
            isMaster = isSuperReseller,
            permissions = currentModifiedPermissions,
            sessionPermissions = originalPermissions
        )
        viewModel.setEditedPermissions(newEditedPermissions)
    }
    // The lambdas read view model state each time a row binds instead of capturing values, so one
    // notifyDataSetChanged after an edit refreshes every check and enabled state. A row shows
    // unselected when no edited set exists or the node has no isSelected function.
    private val adapter = UserAddPermissionGroupAdapter(
        onItemClick = onPermissionClick,
        isItemSelected = { node ->
            viewModel.editedPermissionsFlow.value?.let { permission ->
                node.isSelected?.invoke(permission)
            } ?: false
        },
        isItemEnabled = { node ->
            viewModel.canGrant(node)
        },
        enabledParentsCount = { node ->
            viewModel.getPermissionLevel(node)
        },
        isResellerSession = {
            viewModel.isCurrentUserMaster()
        }
    )

    // Leaves without setting a fragment result, so edits are dropped.
    override fun onBackClick() {
        findNavController().popBackStack()
    }

    // Saves the permissions for an existing user, otherwise hands them back to the caller
    override fun onTextButtonClick() {
        val userId = navArgs.data.userId
        if (userId != null) {
            viewModel.updateUserPermissions(userId)
        } else {
            finishWithResult()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        collectLoading()
        collectPermissions()
        collectUpdatePermissionsResult()
        // Seeds the edited state from the navigation arguments once, only after the collectors are
        // running, so the first value also refreshes the list.
        if (viewModel.editedPermissionsFlow.value == null) {
            viewModel.setEditedPermissions(navArgs.data.permissions)
        }
    }

    private fun setupView() {
        with(binding) {
            toolbar.setListener(this@UserAddPermissionGroupFragment)
            // The save text button stays disabled when the arguments disallow editing.
            toolbar.textBtnEnabled = navArgs.data.canEditPermissions
            toolbar.headerText = getString(navArgs.data.titleId)
            content.adapter = adapter
            // The node list is submitted once; later edits only change how rows are bound.
            adapter.submitList(viewModel.getVisiblePermissionNodes(navArgs.data.titleId))
            // Orientation 1 is DividerItemDecoration.VERTICAL.
            content.addItemDecoration(DividerItemDecoration(content.context, 1))
        }
    }

    // Collects only while the view is at least STARTED and restarts when it starts again.
    private fun collectLoading() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.isSaving.collectLatest { isLoading ->
                binding.loader.setLoading(isLoading)
            }
        }
    }

    // No repeatOnLifecycle here, so the list refreshes for the whole view lifecycle, even while
    // stopped.
    private fun collectPermissions() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.editedPermissionsFlow.collectLatest {
            adapter.notifyDataSetChanged()
        }
    }

    // A saved change closes the screen with the edited permissions; a failure keeps it open and
    // says so.
    private fun collectUpdatePermissionsResult() = viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Any emission that is not a Failure counts as a successful save and closes the
            // screen.
            viewModel.errors.collectLatest {
                if (it is Outcome.Failure) EenSnackbar(binding.root, config = EenSnackbar.Config(text = { getString(R.string.CouldNotApplyChanges) }, duration = Snackbar.LENGTH_SHORT)).show()
                else finishWithResult()
            }
        }
    }

    // The request key and the bundle entry share RESULT_KEY. The value is whatever the edited set
    // holds at this moment, and the result is set before popping so the caller gets it when it
    // resumes.
    private fun finishWithResult() {
        setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_KEY to viewModel.editedPermissionsFlow.value)
        )
        findNavController().popBackStack()
    }

    // These toolbar callbacks are left empty; only back and the text button act here.
    override fun onSnapshotClick() {}
    override fun onSearchAreaClick() {}
    override fun onSearchCancel() {}
    override fun onCustomStartClick() {}
    override fun onSearchModeChanged(isSearchMode: Boolean) {}

    companion object {
        const val RESULT_KEY = "user_add_permission_group_result_key"
    }
}
