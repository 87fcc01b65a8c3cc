/*
 * Shows a summary of one user's permissions as one admin switch plus one row per category, each
 * row giving how many permissions in that category are granted. On the first view creation the
 * navigation arguments seed PermissionsViewModel, applyPermissionFlags decides which rows exist,
 * and the count methods add up matches against the PermissionLists tables. setAdapterData then
 * turns those flags and counts into CameraSettingsAdapter rows. Row taps open a details screen
 * whose answer comes back under "Permission_details" and is merged into the selected list before
 * counts are rebuilt; view-model LiveData drives a loader and posts a "Result" fragment result on
 * success. Counters are only ever added to, so every recount after the first follows clearData.
 */
package com.lornelix.core.ui.user.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.databinding.FragmentPermissionsBinding
import com.lornelix.core.model.camera.request.CameraSettingValue
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.view.settings.CameraSettingsAdapter
import com.lornelix.core.ui.camera_settings.view.settings.OnSelectedSettingCallback
import com.lornelix.core.ui.user.helpers.PermissionLists.CAMERA_PERMISSION_ITEMS
import com.lornelix.core.ui.user.helpers.PermissionLists.DASHBOARD_PERMISSION_ITEMS
import com.lornelix.core.ui.user.helpers.PermissionLists.DEV_CAM_PERMISSION_ITEMS
import com.lornelix.core.ui.user.helpers.PermissionLists.LISTING_PERMISSION_ITEMS
import com.lornelix.core.ui.user.helpers.PermissionLists.LOCATIONS_PERMISSIONS_ITEMS
import com.lornelix.core.ui.user.helpers.PermissionLists.LOCATION_PERMISSION_ITEMS
import com.lornelix.core.ui.user.helpers.PermissionLists.PRODUCTS_PERMISSION_ITEMS
import com.lornelix.core.ui.user.helpers.PermissionLists.USERS_ACCESS_ITEMS
import com.lornelix.core.ui.user.helpers.PermissionLists.USERS_PERMISSION_ITEMS
import app.reseller.model.Resource
import com.lornelix.core.ui.user.helpers.Status
import com.lornelix.core.ui.user.model.PermissionItem
import com.lornelix.core.ui.user.model.PermissionSelected
import com.lornelix.core.ui.user.viewmodel.PermissionsViewModel
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.hanwha.android.R

/**
 * Acts as its own OnSelectedSettingCallback, so taps on adapter rows come back through onSelected
 * into handleItemClick. All permission state lives in the view model; the fragment holds only view
 * objects and a first-run flag.
 */
class PermissionsFragment : Fragment(), OnSelectedSettingCallback {
    private val argsLazy: PermissionsFragmentArgs by navArgs()
    private val viewModelLazy: PermissionsViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentPermissionsBinding? = null
    /**
     * Replaced on every view creation by initViews and null until then. Every use goes through a
     * null-safe call, so setAdapterData does nothing to the list before initViews has run.
     */
    private var permissionsAdapter: CameraSettingsAdapter? = null
    /**
     * The fragment instance can outlive its view, so this flag survives view rebuilds. It makes
     * arguments load and flags apply only once per instance, which keeps user edits held in the
     * view model from being overwritten when the view comes back.
     */
    private var refreshFragment = true

    private fun getArgs() = argsLazy
    private fun getViewModel() = viewModelLazy
    /**
     * Throws a NullPointerException if called while no view exists, for example from a LiveData or
     * result callback after onDestroyView.
     */
    private fun getBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPermissionsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On the first creation loadInitialValues runs before initViews has built the adapter. Its
        // call to setAdapterData therefore only computes rows, and the setAdapterData call below
        // fills the list.
        if (refreshFragment) {
            refreshFragment = false
            loadInitialValues()
            applyPermissionFlags()
        }

        // These steps run on every view creation because the binding, adapter and view-lifecycle
        // observers are all new each time.
        initTopBar()
        initViews()
        // Must follow initViews, which creates the adapter this attaches to the RecyclerView.
        setupRecyclerView()
        setAdapterData()
        subscribeToObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so a result from the details screen is
        // delivered when this fragment comes back. The first block updates checked states; the
        // second updates only the super-user flag.
        setFragmentResultListener("Permission_details") { _, bundle ->
            bundle.getParcelableArray("Permissions")?.let { array ->
                @Suppress("UNCHECKED_CAST")
                updatePermissionSelections(array as Array<PermissionItem>)
                // countSelectedPermissions adds to the current counters. Without clearing first,
                // every category count would include the previous totals as well. Example: Layouts
                // at 2 plus a fresh count of 2 would show 4.
                getViewModel().clearData()
                countSelectedPermissions()
                setAdapterData()
            }
            bundle.getString("Permission_super_user")?.let {
                // The super-user flag travels as a string in both directions and is parsed back to
                // an Int here. toInt throws if the string is not a plain integer.
                getViewModel().setAccountSuperUser(it.toInt())
                setAdapterData()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view tree is not kept alive. From here until the
        // next onCreateView, getBinding throws.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionsAdapter = null
    }

    /**
     * Picks one of two seeding paths. If the caller passed selectedPermissions, those entries are
     * the source and only checked ones are counted. Otherwise every backend permission name is
     * added as a checked, non-child entry and counted without a check test. The permissions
     * argument is stored separately; resetValues later restores from it.
     */
    private fun loadInitialValues() {
        val arr = getArgs().permissionsFromBackend
        getViewModel().setPermissionsFromBackend(
            arg = arr?.toMutableList()
        )
        getViewModel().setUserId(getArgs().userId)
        getViewModel().setPermissions(arg = getArgs().permissions)

        var args = getArgs().selectedPermissions
        var hasSelectedPermissions = false

        if (args != null) {
            getViewModel().setSelectedPermissions(args = args.toMutableList())
            // The admin flag comes from the "is_account_superuser" entry, as 1 when checked and 0
            // otherwise. If no such entry exists, the view model's flag is left as it was.
            getViewModel().getSelectedPermissions().find { it.name == "is_account_superuser" }?.let {
                if (it.isChecked == true) {
                    getViewModel().setAccountSuperUser(1)
                } else {
                    getViewModel().setAccountSuperUser(0)
                }
            }

            // hasSelectedPermissions ends up true exactly when the selectedPermissions argument
            // was non-null.
            hasSelectedPermissions = true
            countSelectedPermissions()

            setAdapterData()
        }

        if (!hasSelectedPermissions) {
            // If the backend list is null, nothing is added. The selected list then stays as the
            // view model holds it, and every count stays unchanged.
            getViewModel().getPermissionsFromBackend()?.let { backendPermission ->
                backendPermission.forEach { backendPermItem ->
                    getViewModel().getSelectedPermissions().add(
                        PermissionSelected(
                            name = backendPermItem,
                            isChecked = true,
                            isChild = false
                        )
                    )
                }
            }

            // Counts backend names directly rather than the entries just added. The result is the
            // same here because each of those entries is checked.
            countPermissionsToDisplay()
        }
    }

    /**
     * Returns only checked entries, together with the current admin flag as a string, under
     * "Result". The receiving screen gets the same string form that this fragment parses from
     * "Permission_details".
     */
    private fun onSaveClicked(view: View) {
        val selectedPermissions = getViewModel().getSelectedPermissions().filter { it.isChecked }

        setFragmentResult(
            "Result",
            bundleOf(
                "Permissions" to selectedPermissions,
                "Permission_super_user" to getViewModel().getAccountSuperUser().toString()
            )
        )
        findNavController().h()
    }

    /**
     * The top bar is a shared layout. Here only the title and the save button are shown, and the
     * two other elements are hidden.
     */
    private fun initTopBar() {
        getBinding().topBar.apply {
            cVPermissionsTopbar.visibility = View.GONE
            cVPermissionsRightTitle.visibility = View.GONE
            cvPermissionsSave.visibility = View.VISIBLE
            tvPermissionsTitle.text = resources.getText(R.string.Permissions)
        }
    }

    private fun initViews() {
        with(getBinding()) {
            // A new adapter is built on every view creation, and this fragment is passed as its
            // selection callback.
            permissionsAdapter = CameraSettingsAdapter(onSelectedSettingCallback = this@PermissionsFragment)
            // Save publishes the local selection right away; it does not wait for any view-model
            // request.
            topBar.cvPermissionsSave.setOnClickListener {
                onSaveClicked(it)
            }
        }
    }

    private fun setupRecyclerView() {
        getBinding().rvPermissions.apply {
            adapter = permissionsAdapter
            layoutManager = LinearLayoutManager(context)

            // Uses the custom line drawable when the resource resolves. Otherwise the divider
            // keeps its default drawable.
            val divider = DividerItemDecoration(this@PermissionsFragment.context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_dashboard_decoration_line)?.let { drawable ->
                divider.setDrawable(drawable)
            }
            addItemDecoration(divider)
        }
    }

    /**
     * Rebuilds every row from scratch on each call. A category row appears only when its
     * applyPermissionFlags flag is true. Its value reads either the no-permissions text or the
     * count followed by the Permissions text; for example, getLayouts() of 3 gives "3 " plus that
     * text. Titles are literal strings that handleItemClick matches exactly, so renaming one here
     * also requires changing it there.
     */
    private fun setAdapterData() {
        val items = arrayListOf<CameraSettingsItem>()

        // The switch row is shown only when the user holds the account-superuser permission. Its
        // state comes from the Int admin flag in the view model.
        if (getViewModel().isAccountSuperUserPermission()) {
            items.add(
                CameraSettingsItem.SwitchItem(
                    title = resources.getText(R.string.AdminAllPermissionsAreGiven).toString(),
                    value = CameraSettingValue.Enabled(enabled = getViewModel().getAccountSuperUser())))
        }

        if (getViewModel().isBridgesAndCamerasPermission()) {
            val paramValue: String = if (getViewModel().getBridgesAndCameras() == 0) {
                resources.getText(R.string.NoPermissionsGranted).toString()
            } else {
                "${getViewModel().getBridgesAndCameras()} " + resources.getText(R.string.Permissions)
            }
            // Rows carry no options; CameraSettingValue.SiteName is only a holder for the summary
            // text.
            items.add(
                CameraSettingsItem.OptionsItem(
                    title = "Bridges and Cameras",
                    options = emptyArray(),
                    currentValue = CameraSettingValue.SiteName(siteName = paramValue),
                ))
        }

        if (getViewModel().isAccountAndUsersPermission()) {
            val paramValue: String = if (getViewModel().getAccountAndUsers() == 0) {
                resources.getText(R.string.NoPermissionsGranted).toString()
            } else {
                "${getViewModel().getAccountAndUsers()} " + resources.getText(R.string.Permissions)
            }
            items.add(
                CameraSettingsItem.OptionsItem(
                    title = "Account and Users",
                    options = emptyArray(),
                    currentValue = CameraSettingValue.SiteName(siteName = paramValue),
                ))
        }

        if (getViewModel().isViewAndDownloadVideosPermission()) {
            val paramValue: String = if (getViewModel().getViewAndDownloadVideos() == 0) {
                resources.getText(R.string.NoPermissionsGranted).toString()
            } else {
                "${getViewModel().getViewAndDownloadVideos()} " + resources.getText(R.string.Permissions)
            }

            items.add(
                CameraSettingsItem.OptionsItem(
                    title = "View and Download Videos",
                    options = emptyArray(),
                    currentValue = CameraSettingValue.SiteName(siteName = paramValue),
                ))
        }

        if (getViewModel().isLayoutsPermission()) {
            val paramValue: String = if (getViewModel().getLayouts() == 0) {
                resources.getText(R.string.NoPermissionsGranted).toString()
            } else {
                "${getViewModel().getLayouts()} " + resources.getText(R.string.Permissions)
            }
            items.add(
                CameraSettingsItem.OptionsItem(
                    title = "Layouts",
                    options = emptyArray(),
                    currentValue = CameraSettingValue.SiteName(siteName = paramValue),
                ))
        }

        // Audit Log and Plugin rows need isMaster equal to 0, and Business Portal needs 1. With no
        // session user, isMaster is null and none of the three rows appear.
        if (SessionManager.user?.isMaster == 0 && getViewModel().isAuditLogPermission()) {
            val paramValue: String = if (getViewModel().getAuditLog() == 0) {
                resources.getText(R.string.NoPermissionsGranted).toString()
            } else {
                "${getViewModel().getAuditLog()} " + resources.getText(R.string.Permissions)
            }
            items.add(
                CameraSettingsItem.OptionsItem(
                    title = "Audit Log",
                    options = emptyArray(),
                    currentValue = CameraSettingValue.SiteName(siteName = paramValue),
                ))
        }

        if (getViewModel().isArchivePermission()) {
            val paramValue: String = if (getViewModel().getArchive() == 0) {
                resources.getText(R.string.NoPermissionsGranted).toString()
            } else {
                "${getViewModel().getArchive()} " + resources.getText(R.string.Permissions)
            }
            items.add(
                CameraSettingsItem.OptionsItem(
                    title = "Archive",
                    options = emptyArray(),
                    currentValue = CameraSettingValue.SiteName(siteName = paramValue),
                ))
        }

        if (SessionManager.user?.isMaster == 0 && getViewModel().isPluginPermission()) {
            val paramValue: String = if (getViewModel().getPlugin() == 0) {
                resources.getText(R.string.NoPermissionsGranted).toString()
            } else {
                "${getViewModel().getPlugin()} " + resources.getText(R.string.Permissions)
            }
            items.add(
                CameraSettingsItem.OptionsItem(
                    title = "Plugin",
                    options = emptyArray(),
                    currentValue = CameraSettingValue.SiteName(siteName = paramValue),
                ))
        }

        if (SessionManager.user?.isMaster == 1 && getViewModel().isBusinessPortalPermission()) {
            val paramValue: String = if (getViewModel().getBusinessPortal() == 0) {
                resources.getText(R.string.NoPermissionsGranted).toString()
            } else {
                "${getViewModel().getBusinessPortal()} " + resources.getText(R.string.Permissions)
            }
            items.add(
                CameraSettingsItem.OptionsItem(
                    title = "Business Portal",
                    options = emptyArray(),
                    currentValue = CameraSettingValue.SiteName(siteName = paramValue),
                ))
        }

        // Replaces the adapter's list in place and redraws every row. Nothing happens if the
        // adapter does not exist yet.
        permissionsAdapter?.getItems()?.clear()
        permissionsAdapter?.getItems()?.addAll(items)
        permissionsAdapter?.notifyDataSetChanged()
    }

    /**
     * Observers are bound to the view lifecycle, so they are added again with each new view and
     * removed when it is destroyed. Each handler reads through getContentIfNotHandled and does
     * nothing when that returns null.
     */
    private fun subscribeToObservers() {
        getViewModel().getUpdatePermissions().observe(viewLifecycleOwner) { handleStatusChange(it) }
        getViewModel().getPermissionsLiveData().observe(viewLifecycleOwner) { handleResultUpdate(it) }
        getViewModel().getUpdatePermissionsFromBackend().observe(viewLifecycleOwner) { handleSaveResult(it) }
        getViewModel().getResetPermissions().observe(viewLifecycleOwner) { handleResetResult(it) }
    }

    /**
     * Flags only ever switch on. Once a category is true, later names cannot turn it off, so a row
     * shows if any displayed name matches any entry in its list. A match means the list entry's
     * fieldName contains the displayed name as a substring; for example, a name "camera_view"
     * matches a fieldName "camera_view_live". Master status picks the list used for Account and
     * Users.
     */
    private fun applyPermissionFlags() {
        val arg = getArgs().permissionsToDisplay
        arg?.forEach { item ->
            if (!getViewModel().isAccountSuperUserPermission()) {
                // The test runs in the other direction here: the displayed name itself must
                // contain "account_superuser".
                getViewModel().setAccountSuperUserPermission(item.contains("account_superuser"))
            }
            var permission = getViewModel().isBridgesAndCamerasPermission()
            if (!permission) {
                getViewModel().setBridgesAndCamerasPermission(
                    arg =
                    LISTING_PERMISSION_ITEMS.any { it.fieldName.contains(item) }
                )
            }
            // Master accounts take Account and Users from DASHBOARD_PERMISSION_ITEMS, and all
            // other accounts take it from LOCATIONS_PERMISSIONS_ITEMS. countSelectedPermissions
            // and countPermissionsToDisplay use the same split, which keeps flags and counts in
            // agreement.
            if (SessionManager.user?.isMaster == 1) {
                if (!getViewModel().isAccountAndUsersPermission()) {
                    getViewModel().setAccountAndUsersPermission(
                        arg =
                        DASHBOARD_PERMISSION_ITEMS.any { it.fieldName.contains(item) }
                    )
                }
            } else {
                if (!getViewModel().isAccountAndUsersPermission()) {
                    getViewModel().setAccountAndUsersPermission(
                        arg =
                        LOCATIONS_PERMISSIONS_ITEMS.any { it.fieldName.contains(item) }
                    )
                }
            }
            if (!getViewModel().isViewAndDownloadVideosPermission()) {
                getViewModel().setViewAndDownloadVideosPermission(
                    arg = DEV_CAM_PERMISSION_ITEMS.any { it.fieldName.contains(item) }
                )
            }
            var layoutsPermission = getViewModel().isLayoutsPermission()
            if (!layoutsPermission) {
                getViewModel().setLayoutsPermission(
                    arg =
                    USERS_ACCESS_ITEMS.any { it.fieldName.contains(item) }
                )
            }
            if (!getViewModel().isArchivePermission()) {
                getViewModel().setArchivePermission(
                    arg =
                    PRODUCTS_PERMISSION_ITEMS.any { it.fieldName.contains(item) }
                )
            }
            // Plugin and Audit Log flags are set only when isMaster is 0, matching the rows
            // setAdapterData shows.
            if (SessionManager.user?.isMaster == 0) {
                if (!getViewModel().isPluginPermission()) {
                    getViewModel().setPluginPermission(
                        arg =
                        USERS_PERMISSION_ITEMS.any { it.fieldName.contains(item) }
                    )
                }
            }
            if (SessionManager.user?.isMaster == 0) {
                if (!getViewModel().isAuditLogPermission()) {
                    getViewModel().setAuditLogPermission(
                        arg =
                        LOCATION_PERMISSION_ITEMS.any { it.fieldName.contains(item) }
                    )
                }
            }
            // This flag is set for every account type, but setAdapterData shows its row only when
            // isMaster is 1.
            if (!getViewModel().isBusinessPortalPermission()) {
                getViewModel().setBusinessPortalPermission(arg = CAMERA_PERMISSION_ITEMS.any { it.fieldName.contains(item) })
            }
        }
    }

    /**
     * For each selected entry, adds to every category the number of that category's list entries
     * whose fieldName contains the entry's name. Unchecked entries add 0. Example: a checked "rec"
     * that appears inside two LISTING fieldNames and one PRODUCTS fieldName adds 2 to Bridges and
     * Cameras and 1 to Archive. Duplicate names in the selected list are counted once per copy.
     */
    private fun countSelectedPermissions() {
        getViewModel().getSelectedPermissions().forEach { selectedItem ->
            getViewModel().setBridgesAndCameras(
                arg = getViewModel().getBridgesAndCameras() +
                        LISTING_PERMISSION_ITEMS.count {
                            it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                        }
            )
            if (SessionManager.user?.isMaster == 1) {
                getViewModel().setAccountAndUsers(
                    arg = getViewModel().getAccountAndUsers() +
                            DASHBOARD_PERMISSION_ITEMS.count {
                                it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                            }
                )
            } else {
                getViewModel().setAccountAndUsers(
                    arg = getViewModel().getAccountAndUsers() +
                            LOCATIONS_PERMISSIONS_ITEMS.count {
                                it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                            }
                )
            }

            getViewModel().setViewAndDownloadVideos(
                arg = getViewModel().getViewAndDownloadVideos() +
                        DEV_CAM_PERMISSION_ITEMS.count {
                            it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                        }
            )
            getViewModel().setLayouts(
                arg = getViewModel().getLayouts() +
                        USERS_ACCESS_ITEMS.count {
                            it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                        }
            )
            getViewModel().setArchive(
                getViewModel().getArchive() +
                        PRODUCTS_PERMISSION_ITEMS.count {
                            it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                        }
            )
            // As in applyPermissionFlags, Plugin and Audit Log are counted only for isMaster equal
            // to 0, so their counters stay as they are for other accounts.
            if (SessionManager.user?.isMaster == 0) {
                getViewModel().setPlugin(
                    arg = getViewModel().getPlugin() +
                            USERS_PERMISSION_ITEMS.count {
                                it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                            }
                )
            }
            if (SessionManager.user?.isMaster == 0) {
                getViewModel().setAuditLog(
                    arg = getViewModel().getAuditLog() +
                            LOCATION_PERMISSION_ITEMS.count {
                                it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                            }
                )
            }
            getViewModel().setBusinessPortal(
                arg = getViewModel().getBusinessPortal() +
                        CAMERA_PERMISSION_ITEMS.count {
                            it.fieldName.contains(selectedItem.name) && selectedItem.isChecked
                        }
            )
        }

        val count = getViewModel().getSelectedPermissions().size
    }

    /**
     * Same matching as countSelectedPermissions, but every backend name counts as granted because
     * there is no checked state. Does nothing when the backend list is null. It adds to the
     * current counters, so callers clear them first unless they are fresh.
     */
    private fun countPermissionsToDisplay() {
        getViewModel().getPermissionsFromBackend()?.forEach { backendPermItem ->
            getViewModel().setBridgesAndCameras(
                arg = getViewModel().getBridgesAndCameras() +
                        LISTING_PERMISSION_ITEMS.count {
                            it.fieldName.contains(backendPermItem)
                        }
            )

            if (SessionManager.user?.isMaster == 1) {
                getViewModel().setAccountAndUsers(
                    arg = getViewModel().getAccountAndUsers() +
                            DASHBOARD_PERMISSION_ITEMS.count {
                                it.fieldName.contains(backendPermItem)
                            }
                )
            } else {
                getViewModel().setAccountAndUsers(
                    arg = getViewModel().getAccountAndUsers() +
                            LOCATIONS_PERMISSIONS_ITEMS.count {
                                it.fieldName.contains(backendPermItem)
                            }
                )
            }

            getViewModel().setViewAndDownloadVideos(
                arg = getViewModel().getViewAndDownloadVideos() +
                        DEV_CAM_PERMISSION_ITEMS.count {
                            it.fieldName.contains(backendPermItem)
                        }
            )
            getViewModel().setLayouts(
                arg = getViewModel().getLayouts() +
                        USERS_ACCESS_ITEMS.count {
                            it.fieldName.contains(backendPermItem)
                        }
            )
            getViewModel().setArchive(
                arg = getViewModel().getArchive() +
                        PRODUCTS_PERMISSION_ITEMS.count {
                            it.fieldName.contains(backendPermItem)
                        }
            )

            if (SessionManager.user?.isMaster == 0) {
                getViewModel().setPlugin(
                    arg = getViewModel().getPlugin() +
                            USERS_PERMISSION_ITEMS.count {
                                it.fieldName.contains(backendPermItem)
                            }
                )
            }
            if (SessionManager.user?.isMaster == 0) {
                getViewModel().setAuditLog(
                    arg = getViewModel().getAuditLog() +
                            LOCATION_PERMISSION_ITEMS.count {
                                it.fieldName.contains(backendPermItem)
                            }
                )
            }
            getViewModel().setBusinessPortal(
                arg = getViewModel().getBusinessPortal() +
                        CAMERA_PERMISSION_ITEMS.count {
                            it.fieldName.contains(backendPermItem)
                        }
            )
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the loader's layout space reserved while it is hidden.
     */
    private fun hideLoader() {
        getBinding().loaderBackground.visibility = View.INVISIBLE
        getBinding().loader.visibility = View.INVISIBLE
        getBinding().loader.h()
    }

    private fun showLoader() {
        getBinding().loaderBackground.visibility = View.VISIBLE
        getBinding().loader.visibility = View.VISIBLE
        getBinding().loader.f()
    }

    /**
     * Reacts to the view model's update request. Success shows the "permissions updated" toast.
     * Error only hides the loader, with no message.
     */
    private fun handleStatusChange(data: ConsumableEvent<out Resource<*>>?) {
        data?.getContentIfNotHandled()?.let { contentResource ->
            when (contentResource.status) {
                Status.LOADING -> {
                    showLoader()
                }

                Status.SUCCESS -> {
                    hideLoader()
                    Toast.makeText(context, resources.getText(R.string.PermissionsUpdated), Toast.LENGTH_LONG)
                        .show()

                }

                Status.ERROR -> {
                    hideLoader()
                }

                else -> {}
            }
        }
    }

    /**
     * Reacts to the permissions LiveData, and only LOADING, ERROR and SUCCESS are handled. On
     * success, counters are rebuilt from the backend list and the rows redrawn.
     */
    private fun handleResultUpdate(data: ConsumableEvent<out Resource<*>>?) {
        data?.getContentIfNotHandled()?.let { contentResource ->
            when (contentResource.status) {
                Status.LOADING -> {
                    showLoader()
                }

                Status.ERROR -> {
                    hideLoader()
                }

                Status.SUCCESS -> {
                    contentResource.consume()
                    hideLoader()
                    // The counters are reset, then rebuilt from the backend list.
                    getViewModel().clearData()
                    countPermissionsToDisplay()
                    setAdapterData()
                    // With no user id the screen stays open with the refreshed rows. With a user
                    // id, the checked entries go out under "Result" without the admin flag, and
                    // then h() is called on the nav controller.
                    if (getArgs().userId == null) {
                        return
                    }

                    val selectedPermissions = getViewModel().getSelectedPermissions().filter { it.isChecked }

                    setFragmentResult(
                        "Result",
                        bundleOf(
                            "Permissions" to selectedPermissions,
                        )
                    )
                    findNavController().h()
                }
            }
        }
    }

    /**
     * Reacts to saving against the backend. Error shows a failure toast and keeps the screen.
     * Success posts the checked entries under "Result", with no admin flag, and then calls h() on
     * the nav controller.
     */
    private fun handleSaveResult(data: ConsumableEvent<out Resource<*>>?) {
        data?.getContentIfNotHandled()?.let { contentResource ->
            when (contentResource.status) {
                Status.LOADING -> {
                    showLoader()
                }

                Status.ERROR -> {
                    Toast.makeText(context, resources.getText(R.string.CouldntUpdatePermissions), Toast.LENGTH_LONG)
                        .show()
                    hideLoader()
                }

                Status.SUCCESS -> {
                    hideLoader()
                    Toast.makeText(context, resources.getText(R.string.PermissionsUpdated), Toast.LENGTH_LONG)
                        .show()
                    val selectedPermissions = getViewModel().getSelectedPermissions().filter { it.isChecked }

                    setFragmentResult(
                        "Result",
                        bundleOf(
                            "Permissions" to selectedPermissions,
                        )
                    )
                    findNavController().h()
                }
            }
        }
    }

    /**
     * Only a successful reset is acted on. Counters are cleared first because resetValues adds
     * onto them.
     */
    private fun handleResetResult(data: ConsumableEvent<out Resource<*>>?) {
        data?.getContentIfNotHandled()?.let { contentResource ->
            when (contentResource.status) {
                Status.SUCCESS -> {
                    getViewModel().clearData()
                    resetValues()
                    setAdapterData()
                }

                else -> {}
            }
        }
    }

    /**
     * Restores the state to the permissions argument stored during loadInitialValues. That list
     * becomes the backend list again, and every name in it becomes a checked, non-child selection.
     * If getPermissions returns null, the backend list becomes null and the selected list stays
     * empty.
     */
    private fun resetValues() {
        val arr = getViewModel().getPermissions()
        getViewModel().setPermissionsFromBackend(
            arg = arr?.toMutableList()
        )
        // Clearing first keeps old edits and duplicate names from surviving the reset into later
        // counts and save results.
        getViewModel().getSelectedPermissions().clear()
        getViewModel().getPermissionsFromBackend()?.let { backendPermission ->
            backendPermission.forEach { backendPermItem ->
                getViewModel().getSelectedPermissions().add(
                    PermissionSelected(
                        name = backendPermItem,
                        isChecked = true,
                        isChild = false
                    )
                )
            }
        }
        countPermissionsToDisplay()
    }

    override fun onSelected(item: CameraSettingsItem) {
        handleItemClick(item)
    }

    /**
     * Updates existing entries and adds missing ones, matched by exact name. An existing entry is
     * removed and a copy with the new checked and child flags is appended, so it moves to the end
     * of the list. An unknown name is appended as a new entry. Example: an existing "x"
     * (unchecked) plus an incoming "x" (checked) leaves one checked "x" at the end.
     */
    private fun updatePermissionSelections(permissions: Array<PermissionItem>) {
        permissions.forEach { permission ->
            getViewModel().getSelectedPermissions().find { it.name == permission.fieldName }
                ?.let { item ->
                    getViewModel().getSelectedPermissions().remove(item)
                    getViewModel().getSelectedPermissions().add(
                        item.copy(isChecked = permission.isChecked, isChild = permission.isChild)
                    )
                } ?: run {
                getViewModel().getSelectedPermissions().add(
                    PermissionSelected(
                        permission.fieldName,
                        permission.isChecked, permission.isChild
                    )
                )
            }
        }
    }

    private fun handleItemClick(item: CameraSettingsItem) {
        when (item) {
            is CameraSettingsItem.SwitchItem -> {
                // Toggles the admin flag by subtracting it from 1, so 0 becomes 1 and 1 becomes 0.
                getViewModel().setAccountSuperUser(1 - getViewModel().getAccountSuperUser())
                if (getViewModel().getAccountSuperUser() > 0) {
                    // Turning admin on merges the default list from buildPermissionList into the
                    // selection. It then clears and recounts, redraws, and only after that asks
                    // the view model to apply the administrator permission.
                    updatePermissionSelections(buildPermissionList().toTypedArray())

                    getViewModel().clearData()

                    countSelectedPermissions()

                    setAdapterData()

                    getViewModel().setAdministratorPermission()
                } else {
                    // Turning admin off for a user with no id only records "is_account_superuser"
                    // as unchecked locally: an existing entry is edited in place, or a new
                    // unchecked one is added. Users with an id go through
                    // setAdministratorPermission instead.
                    if (getViewModel().getUserId() == null) {
                        getViewModel().getSelectedPermissions().find { it.name == "is_account_superuser" }
                            ?.let { item ->
                                getViewModel().getSelectedPermissions().find { it == item }?.isChecked = false
                            } ?: run {
                            getViewModel().getSelectedPermissions().add(
                                PermissionSelected(
                                    name = "is_account_superuser",
                                    isChecked = false,
                                    isChild = false
                                )
                            )
                        }
                    } else {
                        getViewModel().setAdministratorPermission()
                    }
                }
            }

            is CameraSettingsItem.OptionsItem -> {
                // Each title must equal the literal title given in setAdapterData. Every listed
                // title opens the details screen with that title. setAdapterData builds no
                // "Locations" row, so that branch can only be reached by an item from elsewhere.
                when (item.title) {
                    "Account and Users" -> {
                        navigateToDetails(item.title)
                    }

                    "Archive" -> {
                        navigateToDetails(item.title)
                    }

                    "Plugin" -> {
                        navigateToDetails(item.title)
                    }

                    "View and Download Videos" -> {
                        navigateToDetails(item.title)
                    }

                    "Audit Log" -> {
                        navigateToDetails(item.title)
                    }

                    "Layouts" -> {
                        navigateToDetails(item.title)
                    }

                    "Locations" -> {
                        navigateToDetails(item.title)
                    }

                    "Business Portal" -> {
                        navigateToDetails(item.title)
                    }

                    "Bridges and Cameras" -> {
                        navigateToDetails(item.title)
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Builds the default selection applied when admin is switched on. For LISTING, USERS_ACCESS,
     * LOCATION, PRODUCTS and USERS_PERMISSION, every entry except the first is checked; for
     * example, three entries become unchecked, checked, checked. The Locations or Dashboard list
     * has only its second entry checked. DEV_CAM and CAMERA entries are all unchecked. Every item
     * is marked as a child, and the list ends with an unchecked "is_account_superuser".
     */
    private fun buildPermissionList(): List<PermissionItem> {
        return arrayListOf<PermissionItem>().apply {
            this.addAll(
                LISTING_PERMISSION_ITEMS.mapIndexed { index, item ->
                    item.copy(isChecked = index > 0, isChild = true)
                }
            )
            // Uses "not 1" here, so a missing session user gets LOCATIONS_PERMISSIONS_ITEMS, while
            // the two later master checks require exactly 0.
            if (SessionManager.user?.isMaster != 1) {
                this.addAll(
                    LOCATIONS_PERMISSIONS_ITEMS.mapIndexed { index, item ->
                        item.copy(isChecked = index == 1, isChild = true)
                    }
                )
            } else {
                this.addAll(
                    DASHBOARD_PERMISSION_ITEMS.mapIndexed { index, item ->
                        item.copy(isChecked = index == 1, isChild = true)
                    }
                )
            }
            this.addAll(

                DEV_CAM_PERMISSION_ITEMS.map { it.copy(isChecked = false, isChild = true) }
            )
            this.addAll(
                USERS_ACCESS_ITEMS.mapIndexed { index, item ->
                    item.copy(isChecked = index > 0, isChild = true)
                }
            )
            if (SessionManager.user?.isMaster == 0) {
                this.addAll(
                    LOCATION_PERMISSION_ITEMS.mapIndexed { index, item ->
                        item.copy(isChecked = index > 0, isChild = true)
                    }
                )
            }
            this.addAll(
                PRODUCTS_PERMISSION_ITEMS.mapIndexed { index, item ->
                    item.copy(isChecked = index > 0, isChild = true)
                }
            )
            if (SessionManager.user?.isMaster == 0) {
                this.addAll(
                    USERS_PERMISSION_ITEMS.mapIndexed { index, item ->
                        item.copy(isChecked = index > 0, isChild = true)
                    }
                )
            }
            this.addAll(
                CAMERA_PERMISSION_ITEMS.map { it.copy(isChecked = false, isChild = true) }
            )

            this.add(
                element = PermissionItem(
                    id = 0,
                    fieldName = "is_account_superuser",
                    name = "super user",
                    parentId = "is_account_superuser",
                    isChecked = false,
                    isChild = true
                )
            )
        }
    }

    /**
     * Passes the backend list, the user id, the admin flag as pickPermission and the full current
     * selection, including unchecked entries, to the details screen. That screen's answer is read
     * by the "Permission_details" listener registered in onCreate.
     */
    private fun navigateToDetails(title: String) {
        val args = getViewModel().getPermissionsFromBackend()?.toTypedArray()
        val userId = getViewModel().getUserId()
        val selectedPermissions = getViewModel().getSelectedPermissions()
        findNavController().navigate(
            PermissionsFragmentDirections.actionToPermissionDetails(
                title = title,
                permissions = args,
                userId = userId,
                pickPermission = getViewModel().getAccountSuperUser(),
                selectedPermissions = selectedPermissions.toTypedArray()
            )
        )
    }
}
