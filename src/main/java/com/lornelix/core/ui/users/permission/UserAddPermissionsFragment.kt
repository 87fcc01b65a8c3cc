/*
 * Shows a user's permissions as an admin switch plus one row per visible top-level group, edits
 * them through UserAddPermissionsViewModel, and hands the final Permissions back to the previous
 * screen. onViewCreated seeds the view model from the navigation arguments, then starts three
 * collectors that are active only while the view is STARTED: one redraws the tree, one drives the
 * loader and one reports save outcomes. Tapping a group opens a group screen, and its result
 * returns through a fragment result listener that updates the view model. Back navigation posts
 * the current permissions under RESULT_KEY before popping.
 */
package com.lornelix.core.ui.users.permission

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentUserAddPermissionsBinding
import com.google.android.material.snackbar.Snackbar
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.row.EenPermissionGroupRow
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserAddPermissionsFragment :
    BindingFragment<FragmentUserAddPermissionsBinding>(FragmentUserAddPermissionsBinding::inflate),
    EenToolbar.Listener {

  private val viewModel by viewModels<UserAddPermissionsViewModel>()

  private val args by navArgs<UserAddPermissionsFragmentArgs>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Seeds the view model from the navigation data that every collector below reads from.
    viewModel.initPermissions(args.data)
    binding.toolbar.setListener(this@UserAddPermissionsFragment)
    initResultListener()
    collectPermissions(view.context)
    collectLoading()
    collectUpdateAdminResult()
  }

  private fun initResultListener() {
    // Takes the Permissions edited on the group screen. On API 33 and above the typed
    // getParcelable is used, and older versions use the untyped one. A missing value leaves the
    // state unchanged.
    setFragmentResultListener("user_add_permission_group_result_key") { _, result ->
      val submittedPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        result.getParcelable("user_add_permission_group_result_key", Permissions::class.java)
      } else {
        result.getParcelable("user_add_permission_group_result_key")
      } ?: return@setFragmentResultListener

      // Signals the caller to refresh before the change is applied locally.
      setFragmentResult("refresh_key", bundleOf("refresh_key" to true))
      viewModel.updatePermissions(submittedPermissions)
      showSavedSnackbar()
    }
  }

  private fun collectLoading() = viewLifecycleOwner.lifecycleScope.launch {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
      // collectLatest cancels an unfinished handler when a newer value arrives, and the collection
      // restarts each time the view returns to STARTED.
      viewModel.saving.collectLatest { isLoading ->
        binding.loader.setLoading(isLoading)
      }
    }
  }

  private fun collectPermissions(context: Context) =
    viewLifecycleOwner.lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.permissions.collectLatest { permissions ->
          permissions?.let { updateView(it, context) }
        }
      }
    }

  private fun collectUpdateAdminResult() = viewLifecycleOwner.lifecycleScope.launch {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
      viewModel.errors.collectLatest {
        // Every emission that is not an Outcome.Failure is shown as a successful save.
        if (it is Outcome.Failure) EenSnackbar(binding.root, config = EenSnackbar.Config(text = { getString(R.string.CouldNotApplyChanges) }, duration = Snackbar.LENGTH_SHORT)).show()
        else showSavedSnackbar()
      }
    }
  }

  private fun updateView(permissions: Permissions, context: Context) {
    val rootNode = viewModel.rootNode
    // On a redraw the previous listener is still attached, so setting the state without triggering
    // it keeps a redraw from re-sending the admin update. A null isSelected shows the switch as
    // off.
    binding.admin.setCheckedWithoutTriggering(
      rootNode.isSelected?.invoke(permissions) ?: false,
    )
    binding.admin.setOnCheckedChangeListener { _, isChecked ->
      viewModel.updateAdminPermission(args.data.userId, rootNode, isChecked)
    }
    // The switch is editable only when the view model reports administrator status and the
    // arguments allow editing.
    val isEnabled = viewModel.isAdministrator() && args.data.canEditPermissions
    binding.admin.isEnabled = isEnabled

    // Rows are rebuilt from scratch on each emission, so redraws never duplicate groups.
    binding.content.removeAllViews()
    rootNode.children?.forEach { childNode ->
      val isNodeVisible = viewModel.isSectionAccessible(childNode)
      if (isNodeVisible) {
        binding.content.addView(
          EenPermissionGroupRow(context).apply {
            bind(
              childNode,
              permissions,
              viewModel.getSessionPermissions(),
              viewModel::resolveTitle,
            )
            setOnClickListener {
              openChild(childNode)
            }
          },
        )
      }
    }
  }

  /**
   * If permissions is still null, the return inside the argument list leaves without navigating.
   */
  private fun openChild(node: PermissionNode) {
    findNavController().navigate(
      UserAddPermissionGroupDirections.actionAddPermissionGroup(
        UserAddPermissionGroupNavArgs(
          userId = args.data.userId,
          canEditPermissions = args.data.canEditPermissions,
          permissions = viewModel.permissions.value ?: return,
          titleId = node.titleRes,
        ),
      ),
    )
  }

  private fun showSavedSnackbar() {
    // No success message is shown when there is no userId.
    args.data.userId ?: return
    SuccessSnackbar(
      rootView = binding.root,
      message = getString(R.string.SavedSuccessfully),
    ).show()
  }

  override fun onBackClick() {
    submitResult()
  }

  private fun submitResult() {
    // The bundled value is null if the permissions never loaded.
    setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY to viewModel.permissions.value))
    findNavController().navigateUp()
  }

  /**
   * The remaining toolbar callbacks do nothing on this screen.
   */
  override fun onSearchCancel() {
  }

  override fun onSearchAreaClick() {
  }

  override fun onTextButtonClick() {
  }

  override fun onCustomStartClick() {
  }

  override fun onSnapshotClick() {
  }

  override fun onSearchModeChanged(enabled: Boolean) {
  }

  companion object {

    const val RESULT_KEY = "user_add_permissions_result_key"

  }
}
