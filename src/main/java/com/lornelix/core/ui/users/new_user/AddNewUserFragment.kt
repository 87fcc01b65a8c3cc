/*
 * Builds a new user from the name, e-mail and access choices, all of them held in
 * AddNewUserViewModel, and redraws the screen from its state flow. Text edits and each child
 * screen's fragment result become update objects passed to updateState. Each row opens its screen
 * seeded with the changes already held, so reopening a screen starts from the earlier picks. Save
 * needs an e-mail and both names; the toolbar state checks this and the tap checks it again. A
 * second flow carries errors to a separate collector.
 */
package com.lornelix.core.ui.users.new_user

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.FragmentCreateNewUserBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.users.ResourceInfo
import com.lornelix.core.ui.users.access_period.AccessPeriodFragment
import com.lornelix.core.ui.users.account.AccountAccessFragment
import com.lornelix.core.ui.users.account.AccountAccessNavArgs
import com.lornelix.core.ui.users.admin.ResourceGrantInformation
import com.lornelix.core.ui.users.camera.UserAddCamerasFragment
import com.lornelix.core.ui.users.camera.UserAddCamerasNavArgs
import com.lornelix.core.ui.users.details.locations.UserAddLocationsFragment
import com.lornelix.core.ui.users.details.locations.UserAddLocationsNavArgs
import com.lornelix.core.ui.users.layout_access.LayoutAccessFragment
import com.lornelix.core.ui.users.layout_access.UserAddLayoutsNavArgs
import com.lornelix.core.ui.users.permission.UserAddPermissionsNavArgs
import com.lornelix.core.ui.users.role.UserRoleFragment
import com.lornelix.core.ui.users.role.UserRoleNavArgs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Creates a user: name and e-mail, then permissions, roles, resources and access period picked on
 * the screens this one opens (each hands its selection back as a fragment result). Save is offered
 * once the e-mail and both names are filled in.
 */
class AddNewUserFragment : BindingFragment<FragmentCreateNewUserBinding>(AddNewUserFragmentInflater.instance) {

    internal val viewModel: AddNewUserViewModel by viewModels()
    private val navArgs: AddNewUserFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(ToolbarListener())
        // Each keystroke goes to the view model as an update object; these fields are never filled
        // back from state here.
        binding.firstName.doOnTextChanged = { viewModel.updateState(AddNewUserFirstNameUpdate(it)) }
        binding.lastName.doOnTextChanged = { viewModel.updateState(AddNewUserLastNameUpdate(it)) }
        binding.email.doOnTextChanged = { viewModel.updateState(AddNewUserEmailUpdate(it)) }
        initResultListeners()
        bindClickListeners()
        // Both collectors run in the view lifecycle scope, so they stop with the view and start
        // again when it is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collectLatest { addNewUserFragmentCollectDataState(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errors.collectLatest { addNewUserFragmentCollectAddNewUserState(it) }
        }
    }

    internal fun renderViewState(state: AddNewUserViewModel.State) = binding.run {
        progressBar.setLoading(state.loading)
        // The e-mail and name checks ask the view model, not this snapshot. Example: with a blank
        // last name Save stays disabled even when nothing is loading.
        toolbar.textBtnEnabled = !state.loading && viewModel.hasEmail() && viewModel.hasFirstName() && viewModel.hasLastName()
        // Each summary gets a lookup that wraps this fragment's getString, so the text is resolved
        // during render, while the fragment is attached.
        permissions.value = state.permissionsInfo.describe(AddNewUserPermissionsStringLookup(this@AddNewUserFragment))
        cameras.value = state.camerasInfo.describe(AddNewUserCamerasStringLookup(this@AddNewUserFragment))
        layouts.value = state.layoutsInfo.describe(AddNewUserLayoutsStringLookup(this@AddNewUserFragment))
        locations.value = state.locationsInfo.describe(AddNewUserLocationsStringLookup(this@AddNewUserFragment))
        accounts.value = state.accountsInfo.describe(AddNewUserAccountsStringLookup(this@AddNewUserFragment))
        roles.value = state.rolesInfo.formatSummary { getString(it) }
        // A null label leaves the text already in the row.
        state.userSelectedAccess?.let { accessPeriod.value = it }
        // A root admin of a master account hands out sub-accounts; everyone else cameras, layouts
        // and locations.
        val rootAdmin = navArgs.isRootAdmin == 1 || state.isMaster == true
        // Example: isRootAdmin 1 in the nav args with isMaster false still counts as root admin,
        // so cameras and layouts are hidden and accounts shown.
        listOf(cameraAccessHeader, cameras, layoutsHeader, layouts).forEach { it.isVisible = !rootAdmin }
        // Locations show only for a non-root admin and only when location groups are enabled.
        listOf(locationsHeader, locations).forEach { it.isVisible = !rootAdmin && state.isLocationGroupEnabled }
        listOf(accountsHeader, accounts).forEach { it.isVisible = rootAdmin }
        listOf(rolesHeader, roles).forEach { it.isVisible = state.areRolesEnabled }
    }

    internal fun showErrorMessage(@StringRes message: Int) {
        EenSnackbar(binding.root, config = EenSnackbar.Config(text = { getString(message) })).show()
    }

    private fun bindClickListeners() = binding.run {
        val nav = findNavController()
        // Each screen is opened with the current selection read from state at tap time, not when
        // the listener was set.
        permissions.setOnClickListener {
            nav.navigate(AddNewUserFragmentDirections.actionAddPermissions(UserAddPermissionsNavArgs(permissions = viewModel.state.value.permissions)))
        }
        roles.setOnClickListener {
            nav.navigate(AddNewUserFragmentDirections.actionSelectRoles(UserRoleNavArgs(null, true, viewModel.state.value.rolesInfo.changes)))
        }
        cameras.setOnClickListener {
            navigateTo(ResourceGrantInformation.CAMERAS) {
                AddNewUserFragmentDirections.actionAddCameras(UserAddCamerasNavArgs(changes = viewModel.state.value.camerasInfo.changes))
            }
        }
        layouts.setOnClickListener {
            navigateTo(ResourceGrantInformation.LAYOUTS) {
                AddNewUserFragmentDirections.actionAddLayouts(UserAddLayoutsNavArgs(changes = viewModel.state.value.layoutsInfo.changes))
            }
        }
        locations.setOnClickListener {
            navigateTo(ResourceGrantInformation.LOCATIONS) {
                AddNewUserFragmentDirections.actionAddLocations(UserAddLocationsNavArgs(changes = viewModel.state.value.locationsInfo.changes))
            }
        }
        accounts.setOnClickListener {
            navigateTo(ResourceGrantInformation.ACCOUNTS) {
                AddNewUserFragmentDirections.actionAddAccounts(AccountAccessNavArgs(changes = viewModel.state.value.accountsInfo.changes))
            }
        }
        accessPeriod.setOnClickListener {
            nav.navigate(AddNewUserFragmentDirections.actionAddNewUserFragmentToAccessPeriodFragment(null, viewModel.state.value.loginSchedule))
        }
    }

    /** An administrator has every resource: the information screen shows that instead of a list. */
    private fun navigateTo(info: ResourceGrantInformation, directions: () -> androidx.navigation.NavDirections) =
        findNavController().navigate(
            if (viewModel.isAdministrator()) AddNewUserFragmentDirections.actionResourceInformationForAdminFragment(info)
            else directions()
        )

    private fun initResultListeners() {
        // The access period result is read under its own ACCESS_KEY and passed on only when
        // present. The listeners below read the payload under the request key itself and pass it
        // on even when it is null.
        setFragmentResultListener(AccessPeriodFragment.RESULT_KEY) { _, bundle ->
            bundle.parcelable<AccessPeriodFragment.Result>(AccessPeriodFragment.ACCESS_KEY)?.let(viewModel::saveUserSelectedAccessResult)
        }
        setFragmentResultListener(UserAddCamerasFragment.RESULT_KEY) { key, bundle ->
            viewModel.updateState(AddNewUserCamerasResult(bundle.parcelable(key)))
        }
        setFragmentResultListener(LayoutAccessFragment.RESULT_KEY) { key, bundle ->
            viewModel.updateState(AddNewUserLayoutsResult(bundle.parcelable(key)))
        }
        setFragmentResultListener(UserAddLocationsFragment.RESULT_KEY) { key, bundle ->
            viewModel.updateState(AddNewUserLocationsResult(bundle.parcelable(key)))
        }
        setFragmentResultListener(AccountAccessFragment.RESULT_KEY) { key, bundle ->
            viewModel.updateState(AddNewUserAccountsResult(bundle.parcelable(key)))
        }
        setFragmentResultListener(UserRoleFragment.RESULT_KEY) { key, bundle ->
            viewModel.updateState(AddNewUserRolesResult(bundle.parcelable(key)))
        }
        setFragmentResultListener(PERMISSIONS_RESULT_KEY) { key, bundle ->
            bundle.parcelable<Permissions>(key)?.let {
                // The administrator flag is exactly true or else false, so null counts as not
                // administrator.
                viewModel.updateState(AddNewUserPermissionsResult(it, this, it.administrator == true))
            }
        }
    }

    /**
     * From API 33 the typed getParcelable is used; below that, the deprecated untyped one.
     */
    @Suppress("DEPRECATION")
    private inline fun <reified T : android.os.Parcelable> Bundle.parcelable(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getParcelable(key, T::class.java) else getParcelable(key)

    private inner class ToolbarListener : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onTextButtonClick() {
            // Checks the same three fields that enable the button, so a tap with any of them
            // missing does nothing.
            if (viewModel.hasEmail() && viewModel.hasFirstName() && viewModel.hasLastName()) viewModel.addUser()
        }
    }

    private companion object {
        /**
         * The permissions listener only gets results sent under exactly this key.
         */
        const val PERMISSIONS_RESULT_KEY = "user_add_permissions_result_key"
    }
}
