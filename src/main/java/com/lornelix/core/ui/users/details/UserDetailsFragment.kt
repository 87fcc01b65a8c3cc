/*
 * Shows one user's details and lets them be edited, blocked or deleted. On view creation it asks
 * the view model to load the user whose id comes from the navigation arguments, then re-renders
 * the rows on every emission of the view model's UI state flow. Child screens report back through
 * fragment results; each result is passed to the view model, and most also show a saved snackbar.
 * Deletion goes through a confirmation dialog and a progress bar, and an Idle outcome refreshes
 * the user list and closes the screen.
 */
package com.lornelix.core.ui.users.details

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import androidx.core.view.isVisible
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.UserDetailsBinding
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.model.users.LoginStatus
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.users.access_period.AccessPeriodFragment
import com.lornelix.core.ui.users.account.AccountAccessNavArgs
import com.lornelix.core.ui.users.admin.ResourceGrantInformation
import com.lornelix.core.ui.users.camera.UserAddCamerasNavArgs
import com.lornelix.core.ui.users.details.UserDetailsViewModel.UiState
import com.lornelix.core.ui.users.details.locations.UserAddLocationsNavArgs
import com.lornelix.core.ui.users.layout_access.UserAddLayoutsNavArgs
import com.lornelix.core.ui.users.new_user.AddNewUserFragmentDirections
import com.lornelix.core.ui.users.permission.UserAddPermissionsNavArgs
import com.lornelix.core.ui.users.role.UserRoleFragment
import com.lornelix.core.ui.users.list.UserListFragment
import com.lornelix.core.ui.users.role.UserRoleNavArgs
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The view binding comes from BindingFragment, which inflates it with the given inflate function;
 * the binding is only touched from view-lifecycle callbacks and listeners.
 */
class UserDetailsFragment : BindingFragment<UserDetailsBinding>(UserDetailsBinding::inflate) {

    private val viewModel: UserDetailsViewModel by viewModels()
    /**
     * userId is used for loading, status changes, deletion and most child screens; userName is
     * only used for the toolbar header.
     */
    private val navArgs: UserDetailsFragmentArgs by navArgs()

    /**
     * Called immediately after onCreateView() has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once they know their view hierarchy has been completely created.
     * The fragment's view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle).
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so the user is reloaded whenever the view is recreated, for
        // example when coming back from the back stack.
        viewModel.loadUser(navArgs.userId)
        setupToolbar()
        initResultListeners()
        observeDeleteUserEvents()
        collectDataState()
        bindClickListeners()
    }

    /**
     * Runs in the view lifecycle scope, so collection stops when the view is destroyed. The
     * progress bar is hidden on every outcome, but only Idle closes the screen.
     */
    private fun observeDeleteUserEvents() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.deleteUserEvents.collectLatest {
            binding.progressBar.setLoading(false)
            // A deleted user leaves the list: it reloads, and this screen closes.
            if (it == Outcome.Idle) {
                // The refresh key is used both as the result key and as the bundle key, with the
                // value true.
                setFragmentResult(UserListFragment.refreshKey, bundleOf(UserListFragment.refreshKey to true))
                findNavController().popBackStack()
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setListener(ToolbarListener())
        // With no userName the toolbar keeps whatever header it already had.
        navArgs.userName?.let {
            binding.toolbar.headerText = it
        }
    }

    private fun collectDataState() = viewLifecycleOwner.lifecycleScope.launch {
        // collectLatest drops the rendering of an older state if a newer one arrives. Each state
        // runs visibility, permissions and row binding in that order.
        viewModel.uiState.collectLatest {
            updateRowVisibility(it)
            initPermissionsByMode(it)
            initViews(it)
        }
    }

    private fun bindClickListeners() = binding.run {
        delete.setOnClickListener { showDeleteDialog() }
        accessPeriod.setOnClickListener { navigateToSchedule() }
    }

    private fun updateRowVisibility(uiState: UiState) = binding.run {
        // A null rootAdmin leaves these rows as they were. Root admins see accounts and no
        // cameras, layouts or locations; other users see the opposite.
        uiState.rootAdmin?.let { isRootAdmin ->
            listOf(
                cameraAccessHeader,
                cameras,
                layoutsHeader,
                layouts,
                locationsHeader,
                locations
            ).forEach {
                it.isVisible = !isRootAdmin
            }
            listOf(
                accountsHeader,
                accounts
            ).forEach {
                it.isVisible = isRootAdmin
            }
        }

        // Runs after the rootAdmin block, so it wins. For example, rootAdmin false and
        // hasLocations false leaves cameras and layouts visible and hides locations and accounts.
        if (!uiState.hasLocations) {
            locationsHeader.isVisible = false
            locations.isVisible = false
        }
    }

    private fun initPermissionsByMode(uiState: UiState) = binding.run {
        // A null permissionsInfo clears the row value.
        permissions.value = uiState.permissionsInfo?.describe { getString(it) }
        roles.value = (
            if (uiState.accessMode.rolesHidden) {
                getString(R.string.NotSwitchedTo)
            } else {
                uiState.roles?.formatSummary { getString(it) }
            }
        )
        permissions.isVisible = uiState.accessMode.permissionsVisible
        permissionsHeader.isVisible = uiState.accessMode.permissionsVisible
        roles.isVisible = uiState.accessMode.rolesVisible
        rolesHeader.isVisible = uiState.accessMode.rolesVisible
        rolesDescription.isVisible = uiState.accessMode.rolesHidden
    }

    private fun initResultListeners() {
        // The access period screen uses the result key "Result" and stores its parcelable under
        // "Access". API 33 and later use the typed getParcelable; older versions use the untyped
        // one. A missing result is ignored. Otherwise the row text is set directly as well as
        // passed to the view model.
        setFragmentResultListener("Result") { _, bundle ->
            val result: AccessPeriodFragment.Result? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable("Access", AccessPeriodFragment.Result::class.java)
                } else {
                    bundle.getParcelable("Access")
                }
            result?.let {
                viewModel.onAccessPeriodResult(it)
                binding.accessPeriod.value = it.userSelectedAccess
            }
        }

        setFragmentResultListener("user_add_cameras_result_key") { _, bundle ->
            if (bundle.containsKey("user_add_cameras_result_key")) {
                viewModel.onCamerasAdded()
                showSavedSnackbar()
            }
        }

        setFragmentResultListener("user_add_locations_result_key") { _, bundle ->
            if (bundle.containsKey("user_add_locations_result_key")) {
                viewModel.onLocationsAdded()
                showSavedSnackbar()
            }
        }

        setFragmentResultListener("user_add_layouts_result_key") { _, bundle ->
            if (bundle.containsKey("user_add_layouts_result_key")) {
                viewModel.onLayoutsAdded()
                showSavedSnackbar()
            }
        }

        setFragmentResultListener("user_account_access_result_key") { _, bundle ->
            if (bundle.containsKey("user_account_access_result_key")) {
                viewModel.onAccountsAdded()
                showSavedSnackbar()
            }
        }

        setFragmentResultListener("user_add_permissions_result_key") { _, bundle ->
            val result: Permissions? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "user_add_permissions_result_key",
                        Permissions::class.java
                    )
                } else {
                    bundle.getParcelable("user_add_permissions_result_key")
                }
            // Unlike the other child results, a permissions change shows no snackbar.
            result?.let(viewModel::onPermissionsChanged)
        }

        setFragmentResultListener("user_role_result_key") { _, bundle ->
            val result: UserRoleFragment.Result? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getParcelable(
                        "user_role_result_key",
                        UserRoleFragment.Result::class.java
                    )
                } else {
                    bundle.getParcelable("user_role_result_key")
                }
            // Without a parcelable, nothing happens and no snackbar is shown.
            result ?: return@setFragmentResultListener

            // The flag is always passed on first, then exactly one of the enabled or disabled
            // handlers runs.
            viewModel.onRolesEnabledChanged(result.areRolesEnabled)

            if (result.areRolesEnabled) {
                viewModel.onRolesEnabled()
            }
            if (!result.areRolesEnabled) {
                viewModel.onRolesDisabled()
            }

            showSavedSnackbar()
        }
    }

    /**
     * The run block ends with disableUser, so that switch row is the return value.
     */
    private fun initViews(uiState: UiState): EenSwitchRow = binding.run {
        // Checked when the login status is known and not ACTIVE, for example BLOCKED. An unknown
        // status leaves it unchecked.
        disableUser.setChecked(uiState.user?.status?.loginStatus?.let { it != LoginStatus.ACTIVE } ?: false)

        // Reads the view model's current state rather than the passed uiState. Stored access hours
        // text wins. Otherwise the label is derived from the login schedule and stored through
        // setAccessHoursText. If no access hours are found, the Hours24 text is shown and nothing
        // is stored.
        accessPeriod.value = (viewModel.uiState.value.accessHours ?: run {
            val schedule = viewModel.uiState.value.user?.loginDetails?.loginSchedule
            val result = viewModel.getAccessHours(schedule)?.also {
                viewModel.setAccessHoursText(getString(it.labelRes))
            }?.let { getString(it.labelRes) } ?: getString(R.string.Hours24)
            result
        })
        // These listeners capture this emission's uiState. Because they are rebound on each
        // emission, they always see the latest rendered state.
        cameras.setOnClickListener { onCamerasClick(uiState = uiState) }
        locations.setOnClickListener { onLocationsClick(uiState = uiState) }
        layouts.setOnClickListener { onLayoutsClick(uiState = uiState) }
        accounts.setOnClickListener { onAccountsClick(uiState = uiState) }

        permissions.setOnClickListener { navigateToEditPermissions() }
        roles.setOnClickListener { navigateToEditRoles() }

        disableUser.isEnabled =
            uiState.user?.status?.loginStatus?.let { it != LoginStatus.PENDING } != false
        // Pending users cannot be toggled, so the row gets no click handling then
        val clickAction: ((View) -> Unit)? = if (disableUser.isEnabled) {
            { viewModel.setLoginStatus(navArgs.userId, if (disableUser.isChecked) LoginStatus.ACTIVE else LoginStatus.BLOCKED) }
        } else {
            null
        }
        // A disabled row gets a null listener, which removes any listener bound by an earlier
        // emission.
        disableUser.setOnClickListener(clickAction?.let { action -> OnClickListener { action(it) } })
        disableUser
    }

    private fun onCamerasClick(uiState: UiState) {
        // Administrators go to a resource information screen instead of the add screen. The same
        // split applies to locations, layouts and accounts.
        if (uiState.isAdministrator) {
            navigateToResourceGrant(ResourceGrantInformation.CAMERAS)
        } else {
            navigateToAddCameras()
        }
    }

    private fun onLocationsClick(uiState: UiState) {
        if (uiState.isAdministrator) {
            navigateToResourceGrant(ResourceGrantInformation.LOCATIONS)
        } else {
            navigateToAddLocations()
        }
    }

    private fun onLayoutsClick(uiState: UiState) {
        if (uiState.isAdministrator) {
            navigateToResourceGrant(ResourceGrantInformation.LAYOUTS)
        } else {
            navigateToAddLayouts()
        }
    }

    private fun onAccountsClick(uiState: UiState) {
        if (uiState.isAdministrator) {
            navigateToResourceGrant(ResourceGrantInformation.ACCOUNTS)
        } else {
            navigateToAccountAccess()
        }
    }

    /**
     * False when the user, its permissions or the flag is null, so a user that is not loaded yet
     * counts as a non-administrator.
     */
    private val UiState.isAdministrator: Boolean
        get() = user?.permissions?.administrator == true

    private fun navigateToEditPermissions() {
        // Reads the current state at click time, not the state captured in initViews.
        val uiState = viewModel.uiState.value

        findNavController().navigate(
            UserDetailsFragmentDirections.actionAddPermissions(
                UserAddPermissionsNavArgs(
                    userId = navArgs.userId,
                    canEditPermissions = uiState.accessMode.permissionsEditable,
                    permissions = uiState.user?.permissions ?: return
                )
            )
        )
    }

    private fun navigateToEditRoles() {
        val uiState = viewModel.uiState.value

        findNavController().navigate(
            UserDetailsFragmentDirections.actionSelectRoles(
                UserRoleNavArgs(
                    userId = navArgs.userId,
                    areRolesEnabled = uiState.accessMode.rolesEnabled,
                    changes = uiState.roles?.changes.orEmpty()
                )
            )
        )
    }

    private fun navigateToAddCameras() = findNavController().navigate(
        UserDetailsFragmentDirections.actionAddCameras(
            UserAddCamerasNavArgs(userId = navArgs.userId)
        )
    )

    /**
     * Uses an action from the new-user flow's directions and passes only the resource type, with
     * no user id.
     */
    private fun navigateToResourceGrant(resourceInfo: ResourceGrantInformation) {
        findNavController().navigate(
            AddNewUserFragmentDirections.actionResourceInformationForAdminFragment(
                resourceInfo
            )
        )
    }

    private fun navigateToAddLocations() = findNavController().navigate(
        UserDetailsFragmentDirections.actionAddLocations(
            UserAddLocationsNavArgs(userId = navArgs.userId)
        )
    )

    private fun navigateToAddLayouts() = findNavController().navigate(
        UserDetailsFragmentDirections.actionUserDetailsFragmentToLayoutAccessFragment(
            UserAddLayoutsNavArgs(
                userId = navArgs.userId,
                changes = viewModel.uiState.value.layouts?.changes.orEmpty()
            )
        )
    )

    private fun navigateToAccountAccess() = findNavController().navigate(
        UserDetailsFragmentDirections.actionAddAccounts(
            AccountAccessNavArgs(
                navArgs.userId,
                viewModel.uiState.value.accounts?.changes.orEmpty()
            )
        )
    )

    private fun navigateToSchedule() {
        val uiState = viewModel.uiState.value

        findNavController().navigate(
            UserDetailsFragmentDirections.actionUserDetailsFragmentToAccessPeriodFragment(
                loginSchedule = uiState.user?.loginDetails?.loginSchedule,
                userId = uiState.user?.id
            )
        )
    }

    private fun showDeleteDialog() {
        // Without an attached context, no dialog is shown.
        val context = this.context ?: return
        EenAlertDialog.Builder(context)
            .setBody(
                "${getString(R.string.UserDeleteConfirmation)}\n${getString(R.string.ThisWillRemoveThemCompletely)}"
            )
            .setPositiveButton(R.string.Delete) { ->
                binding.progressBar.setLoading(true)
                // The progress bar shown just before this call is hidden by
                // observeDeleteUserEvents when an outcome arrives.
                viewModel.deleteUser(navArgs.userId)
            }
            .setNegativeButton(getString(R.string.Cancel))
            .show()
    }

    /**
     * The snackbar is anchored to the binding root, so it only works while the view exists.
     */
    private fun showSavedSnackbar() = SuccessSnackbar(
        rootView = binding.root,
        message = getString(R.string.SavedSuccessfully)
    ).show()

    /**
     * An inner class, so the back click can use this fragment's nav controller; it pops the back
     * stack without sending any result.
     */
    private inner class ToolbarListener : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().popBackStack()
        }

    }
}
