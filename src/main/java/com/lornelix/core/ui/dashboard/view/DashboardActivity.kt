/*
 * Shows the active account's devices, managed switches and viewports in a filterable list and
 * opens the matching screen when a row or row button is tapped. onCreate requires an
 * activeAccountId, builds the views, registers observers on DashboardViewModel LiveData, starts a
 * 2-second timer, loads user and account, and finally sets uiStatus to FETCH, whose observer runs
 * fetchData. Loaded devices go into adapterItems, whose observer fills DeviceListAdapter and
 * subscribes the WebSocketManager to every item id. Web socket callbacks change the current items
 * and park them in itemsFromWebSockets until the timer posts them back to adapterItems. All Rx
 * subscriptions live in one CompositeDisposable that onDestroy disposes before disconnecting the
 * socket.
 */
package com.lornelix.core.ui.dashboard.view

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lornelix.core.SideMenuController
import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.dialog.CloudPreviewDialog
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.device.AdapterItem
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Viewport
import com.lornelix.core.model.managedswitch.ManagedSwitch
import com.lornelix.core.model.user.User
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.ui.dashboard.api.VMSDeviceAPIClient
import com.lornelix.core.ui.dashboard.viewmodel.DashboardViewModel
import com.lornelix.core.utils.CameraCapabilities
import com.lornelix.core.utils.navigation.destinations.bridge.BridgeDestination
import com.lornelix.core.utils.navigation.destinations.camera.CameraDestination
import com.lornelix.core.utils.navigation.destinations.cloudpreview.CloudPreviewDestination
import com.lornelix.core.utils.navigation.destinations.contactsupport.ContactSupportDestination
import com.lornelix.core.utils.navigation.destinations.managedswitch.ManagedSwitchDestination
import com.lornelix.core.utils.navigation.destinations.support.SupportDestination
import navigation.navigate
import com.lornelix.core.utils.navigation.navigateForResult
import com.lornelix.core.utils.network.NetworkClient
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.core.websocket.WebSocketViewportResponse
import com.lornelix.hanwha.android.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * The activity is both the adapter's click listener and the web socket update listener, so row
 * taps and socket pushes both end up in its methods.
 */
class DashboardActivity : AppCompatActivity(), DeviceListAdapter.OnItemClickListener,
    WebSocketManager.OnWebSocketUpdate {

    private lateinit var sideMenuController: SideMenuController
    /**
     * Holds the view returned by CloudPreviewDialog.show; it stays null until an unsupported
     * camera is tapped, and onBackPressed checks it.
     */
    private var confirmationView: View? = null
    /**
     * Takes the current user's ownerAccountId in initView, or stays empty when there is no user or
     * no owner id.
     */
    private var ownerId: String = ""
    /**
     * Read from the launch intent; onCreate finishes the activity when it is missing, and it is
     * then passed to WebSocketManager and getAccount.
     */
    private var activeAccountId: String? = null
    /**
     * Set from the intent extra and passed to the adapter once it is created.
     */
    private var demoAccount: Boolean = false

    // Manage recycler view items
    private lateinit var recyclerView: RecyclerView
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var devicesAdapter: DeviceListAdapter
    /**
     * Created only in initDashboardRecyclerView, so onDestroy must check isInitialized for the
     * case where onCreate returned early.
     */
    private lateinit var webSocketManager : WebSocketManager

    // Manage API Requests
    private val apiClient = VMSDeviceAPIClient(NetworkClient.getInstance().getClient())
    /**
     * Both API clients share the single client from NetworkClient.getInstance().
     */
    private val accountClient = VMSAccountAPIClient(NetworkClient.getInstance().getClient())
    /**
     * Owns the refresh timer and the user, account and device requests, and is also handed to
     * SideMenuController. After onDestroy disposes it, RxJava disposes anything added to it at
     * once.
     */
    private val compositeDisposable = CompositeDisposable()

    // View model delegation
    private val viewModelDelegate: DashboardViewModel by viewModels()

    // Hold devices received from web sockets until the refresh timer
    // pushes them to the view model
    private var itemsFromWebSockets =  listOf<AdapterItem>()


    companion object {
        const val TAG = "DashboardActivity"
        // Used for every navigateForResult call, so any child screen can request a reload through
        // onActivityResult.
        const val REQUEST_CODE_ACTIVITY = 1001
        // Result a child screen returns to ask the dashboard to fetch devices again.
        const val RESULT_CODE_REFRESH = 1002

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ACTIVITY && resultCode == RESULT_CODE_REFRESH) {
            // Setting FETCH reaches fetchData through the uiStatus observer, not by a direct call.
            getViewModel().uiStatus.value = DashboardViewModel.UI_STATUS.FETCH
        }
    }

    /**
     * Back presses are handled in order: an open drawer is closed first, then a visible cloud
     * preview dialog is hidden. When neither applies nothing happens and super is not called, so
     * the screen stays open.
     */
    override fun onBackPressed() {


        if (sideMenuController.closeDrawer()) return

        if (CloudPreviewDialog.isVisible(confirmationView)) {
            CloudPreviewDialog.hide(this, confirmationView)
            return
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate Dashboard View
        setContentView(R.layout.activity_dashboard_newvms)
        // With no extras at all, activeAccountId stays null and the check below finishes the
        // activity. With extras but no account id, both finish paths run.
        if (intent.extras != null) {
            if (intent.hasExtra("demoAccount")) {
                demoAccount = intent.getBooleanExtra("demoAccount", false)
            }
            if (intent.hasExtra("activeAccountId")) {
                activeAccountId = intent.getStringExtra("activeAccountId")
            } else {
                // finish() does not end onCreate; the check below returns before the init calls,
                // since initDashboardRecyclerView needs a non-null activeAccountId.
                finish()
            }
        }
        if (activeAccountId == null) {
            finish()
            return
        }

        // initViewModel runs before the adapter exists, but observers tied to this lifecycle only
        // receive values once the activity reaches STARTED. By then initDashboardRecyclerView has
        // created devicesAdapter, which onFilterChanged and updateDeviceList need.
        initView()
        initViewModel()
        initDashboardRecyclerView()
        initRefreshTimer()
        fetchUser()
        fetchAccount()
        // This value is delivered after onStart, so the first device request starts there, after
        // user and account requests have been made.
        getViewModel().uiStatus.value = DashboardViewModel.UI_STATUS.FETCH
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dispose all disposables in compositeDisposable.
        compositeDisposable.dispose()
        // onCreate may have finished before the socket manager was created.
        if (::webSocketManager.isInitialized)
        webSocketManager.disconnect()

    }

    private fun initDashboardRecyclerView() {

        devicesAdapter = DeviceListAdapter(this, application)
        devicesAdapter.setDemoAccount(demoAccount)

        // onCreate has already returned when activeAccountId is null, so the assertion holds here.
        webSocketManager = WebSocketManager(this, this, activeAccountId!!)

        viewManager = LinearLayoutManager(this)

        recyclerView = findViewById<RecyclerView>(R.id.devices_recycler_view).apply {
            // use a linear layout manager
            layoutManager = viewManager
        }

        recyclerView.adapter = devicesAdapter

        // The double-bang throws if the divider drawable cannot be loaded.
        recyclerView.addItemDecoration(
            DashboardItemDecoration(
                this,
                DividerItemDecoration.VERTICAL,   // orientation
                getDrawable(R.drawable.ic_dashboard_decoration_line) !!
            )
        )
    }

    private fun initViewModel() {
        // uiStatus drives the spinner and starts device fetches; see onUiStatusChanged.
        getViewModel().uiStatus.observe(this) {
            onUiStatusChanged(
                it
            )
        }

        getViewModel().showFilterButton.observe(this) {
            updateChangeButton(it)
        }

        // Every new list, whether from a fetch or from a web socket flush, re-subscribes the
        // socket to the item ids.
        getViewModel().adapterItems.observe(this) {
            updateDeviceList(it)
        }

        getViewModel().account.observe(this) {
            onAccountUpdated(it)
        }

        // search updates the adapter's own filter, and filterType switches grouping and the toggle
        // icon.
        getViewModel().search.observe(this) { applySearchText(it) }
        getViewModel().filterType.observe(this) {onFilterChanged(it)}

        // The permission string from fetchUser goes to the adapter through setSearchQuery, which
        // calls setUserPermissions.
        getViewModel().permissions.observe(this) { setSearchQuery(it) }

        // Starts in bridge grouping; the observer applies it once the activity starts.
        getViewModel().filterType.value = DashboardViewModel.FILTER_TYPE.BY_BRIDGE
    }

    /**
     * The interval emits its tick count every 2 seconds, first at 2 seconds. Results are observed
     * on the main thread, so flushPendingDevices can post to LiveData and read fields without
     * races with other main-thread code.
     */
    private fun initRefreshTimer() {
        compositeDisposable.add(
            Observable.interval(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::flushPendingDevices)
        )
    }

    private fun initView() {
        // Init side menu
        sideMenuController = SideMenuController(
            this,
            compositeDisposable,
            SideMenuController.ButtonSelected.DASHBOARD, findViewById<DrawerLayout>(R.id.drawerLayout)
        )

        // Back button section

        // Back button chevron is hidden for features menu
        findViewById<ImageView>(R.id.btn_back_chevron).visibility = View.GONE
        // The back label in this header reads Logout, and its chevron is hidden just above.
        findViewById<TextView>(R.id.btn_back_label).text = "Logout"

        // Get the owner account ID of the user
        val user = SessionManager.getCurrentUser()
        // When there is no user or no owner id, ownerId stays empty.
        user?.ownerAccountId?.let { ownerId = it }


        findViewById<ImageView>(R.id.btn_menu).setOnClickListener {
            openSideMenu(it)
        }

        // This properly handles filtering data and show what clear button
        findViewById<EditText>(R.id.dashboard_et_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit re-filters through the view model. The close button is shown whenever
                // the length is not 0, which includes a null Editable, because null is not equal
                // to 0.
                getViewModel().filter(s.toString())
                findViewById<ImageView>(R.id.btn_search_close).visibility = if (s?.length != 0) View.VISIBLE else View.GONE
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Add click listeners
        findViewById<ImageView>(R.id.btn_change).setOnClickListener {

            toggleFilterType(it)
        }
        findViewById<ImageView>(R.id.btn_search_close).setOnClickListener { clearSearch(it) }

        // Pull-to-refresh calls fetchData directly without going through uiStatus.
        findViewById<SwipeRefreshLayout>(R.id.dashboard_swipe_layout).setOnRefreshListener {
            this.refreshData()
        }


        // At creation only the titles are swapped. The fullscreen flag is set only in
        // onConfigurationChanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fixViewForLandscape()
        } else {
            fixViewForPortrait()
        }
    }

    /**
     * On rotation, landscape hides the status bar through FLAG_FULLSCREEN and shows the landscape
     * title, and portrait reverses both.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Hide status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            fixViewForLandscape()
        }
        else
        {
            // Show status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            fixViewForPortrait()
        }
    }

    /**
     * viewModels() creates the view model lazily on first access and keeps it across configuration
     * changes.
     */
    private fun getViewModel() = viewModelDelegate


    /*
    * -------------------------------------------------------
    *           API REQUEST
    * -------------------------------------------------------
    * */

    /**
     * Get current user
     * */
    private fun fetchUser() {
        // On success the user's permissions are joined into one string. On failure an empty string
        // is set, so the adapter still gets a permissions value.
        compositeDisposable.add(
            accountClient
                .getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { updatePermissions(it) },
                    { clearPermissions(it) }
                )
        )
    }

    private fun updatePermissions(user: User) {
        // For example, permissions ["a", "b"] become "a, b". A null list gives a null value.
        getViewModel().permissions.value = user.permissions?.joinToString(", ")
    }

    private fun clearPermissions(e: Throwable) {
        // The throwable is not logged; only the permissions value is reset.
        getViewModel().permissions.value = ""
    }

    /**
     * Get current account
     * */
    private fun fetchAccount() {
        // Shows the spinner only when an account id exists; the loaded or failed callback then
        // tries to hide it.
        if (activeAccountId != null) {
            showLoader()

            compositeDisposable.add(
                accountClient
                    .getAccount(activeAccountId !!)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onAccountLoaded(it) },
                        { onAccountError(it) }
                    )
            )
        }
    }

    /**
     * Each account flag equal to 1 adds its key to the list. For example, advanced and billing
     * flags set to 1 give "is_advanced_disabled, is_billing_disabled". The adapter receives these
     * before account is set, so onAccountUpdated already sees them.
     */
    private fun onAccountLoaded(account: AccountResponse) {
        val permissionsList = arrayListOf<String>()

        if (account.isAdvancedDisabled() == 1) {
            permissionsList.add("is_advanced_disabled")
        }
        if (account.isBillingDisabled() == 1) {
            permissionsList.add("is_billing_disabled")
        }
        if (account.isAddDeleteDisabled() == 1) {
            permissionsList.add("is_add_delete_disabled")
        }
        if (account.isDisableAllSettings() == 1) {
            permissionsList.add("is_disable_all_settings")
        }
        if (account.isRtspCamerasEnabled() == 1) {
            permissionsList.add("is_rtsp_cameras_enabled")
        }
        devicesAdapter.setAccountPermissions(permissionsList.joinToString(", "))


        getViewModel().account.value = account
        // hideLoader clears the spinner only if devices are already READY or UPDATED. Otherwise
        // the device load clears it later.
        hideLoader()
    }

    /**
     * The account argument is not used. The adapter is marked loaded only when the device status
     * is READY or UPDATED.
     */
    private fun onAccountUpdated(account: AccountResponse?) {
        devicesAdapter.setLoaded(getViewModel().uiStatus.value == DashboardViewModel.UI_STATUS.READY
                || getViewModel().uiStatus.value == DashboardViewModel.UI_STATUS.UPDATED)
    }

    /**
     * The error itself is dropped; only the spinner is handled, under hideLoader's status rule.
     */
    private fun onAccountError(file: Throwable) {
        hideLoader()
    }

    /**
     * Get devices
     * */
    private fun fetchData() {
        showLoader()
        compositeDisposable.add(apiClient.getDevices()
            .map { mergeDeviceLists(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onDevicesLoaded(it) },
                { onLoadFailed(it) }
            )
        )
    }

    private fun onDevicesLoaded(devices: List<AdapterItem>) {
        // Setting READY triggers showList, which stops the spinner. adapterItems uses postValue,
        // so the list reaches its observer on a later main-thread pass.
        getViewModel().uiStatus.value = DashboardViewModel.UI_STATUS.READY
        getViewModel().adapterItems.postValue(devices)

        // Without bridges but with cameras, only the grouped view makes sense
        if (devices.filter { it.isBridge() }.size == 0
            && devices.filter { it.isCamera() }.size != 0) {
            getViewModel().filterType.value = DashboardViewModel.FILTER_TYPE.DEVICES_GROUPED
            getViewModel().showFilterButton.value = false
            return
        }
        getViewModel().showFilterButton.value = true
    }

    /**
     * uiStatus keeps its value (for example FETCH), so hideLoader would not stop the spinner here;
     * it is stopped directly instead.
     */
    private fun onLoadFailed(file: Throwable) {
        Log.e(TAG, "Device request failed", file)
        Toast.makeText(this, file.localizedMessage ?: file.toString(), Toast.LENGTH_LONG).show()
        findViewById<SwipeRefreshLayout>(R.id.dashboard_swipe_layout).isRefreshing = false
    }

    private fun refreshData() {
        fetchData()
    }
    /*
    * -------------------------------------------------------
    *           ADAPTER INTERACTION
    * -------------------------------------------------------
    * */
    override fun onItemClicked(item: AdapterItem?, buttonStat: String?) {

        // The account permission string (held in demo) and the user permission string build the
        // capability checks. If bridges, cameras and managed switches can all not be opened, every
        // tap is ignored, including row buttons.
        val demo = devicesAdapter.getAccountPermissions()
        val plPermits = devicesAdapter.getUserPermissions()
        val cameraCapabilities = CameraCapabilities(demo, plPermits)

        if (!cameraCapabilities.canOpenBridge() && !cameraCapabilities.canOpenCamera() && !cameraCapabilities.canOpenManagedSwitch())
            return

        // A non-null buttonStat means a button inside a row was tapped. It is matched as a string,
        // not a number.
        if (buttonStat != null) {
            when (buttonStat) {
                "3" -> {
                    // This branch needs item to be a Device; the cast throws for any other type or
                    // for null.
                    val cameraID = item as Device
                    val bridges = getBridges()
                    val serialNumbers = getSerialNumbers()
                    val cameras = getCameraNames()
                    CloudPreviewDestination(
                        bridges,
                        serialNumbers, cameras, cameraID.guid
                    ).navigateForResult(this, REQUEST_CODE_ACTIVITY)
                }
                "7" -> {
                    // Without bridges, a toast is shown instead of the preview screen.
                    if (getBridges().isNotEmpty()) {
                        val bridges = getBridges()
                        val serialNumbers = getSerialNumbers()
                        val cameras = getCameraNames()
                        CloudPreviewDestination(
                            bridges,
                            serialNumbers, cameras
                        ).navigateForResult(this, REQUEST_CODE_ACTIVITY)
                    } else {
                        Toast.makeText(
                            this, getString(R.string.NoBridgesDetectedWouldYouLikeToAddABridge),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                "6" -> {
                    SupportDestination().navigateForResult(this, REQUEST_CODE_ACTIVITY)
                }
                else -> {
                    // Any other button value is only logged.
                    Log.wtf(TAG, "Item not managed $buttonStat")
                }
            }
        } else {

            // Row taps go through independent if checks, so every predicate the item satisfies can
            // trigger its own navigation.
            if (item == null) return

            // Open camera preview
            if (item.isCameraLike() && item.isUnsupported() != 1) {
                val device = item as Device

                if (item.isShared() != 1 && cameraCapabilities.canOpenCamera()) {
                    CameraDestination(
                        item.id,
                        item.name,
                        device.getTimezoneOffset(), devicesAdapter.getAccountPermissions(),
                        devicesAdapter.getUserPermissions()
                    ).navigateForResult(this, REQUEST_CODE_ACTIVITY)
                }
            }

            // Open camera non supported preview
            if (item.isCameraLike() && item.isUnsupported() == 1) {
                // The dialog's callback runs only if the user confirms. Then the support screen
                // gets the camera name, the IP address without quote marks, the user's email and
                // phone (empty when absent), the first camera id and the matching bridge serial.
                // With no current user, the full name becomes "null null" from the string
                // template.
                confirmationView = CloudPreviewDialog.show(
                    this,
                    this.getString(R.string.UnsupportedCamera).toString() + ". " + this.getString(R.string.WouldYouLikeToContactSupport)
                ) {
                    ContactSupportDestination(
                        item.name,
                        item.ipAddress.replace(
                            "\"",
                            ""
                        ),
                        SessionManager.getCurrentUser()?.email
                            ?: "",
                        SessionManager.getCurrentUser()?.phone
                            ?: "",
                        item.cameraIDs?.get(0)
                            ?: "",
                        findBridgeSerial(item.cameraIDs?.get(0)),
                        accountOwnerLabel(),
                        "${SessionManager.getCurrentUser()?.firstName} ${SessionManager.getCurrentUser()?.lastName}"
                    ).navigate()
                }
            }

            // The billing and add/delete flags are null until the account has loaded.
            if (item.isBridge() && cameraCapabilities.canOpenBridge()) {
                BridgeDestination(
                    item.id,
                    item.name,
                    item.cameraIDs,
                    getViewModel().account.value
                        ?.isBillingDisabled(),
                    getViewModel().account.value
                        ?.isAddDeleteDisabled()
                ).navigateForResult(this, REQUEST_CODE_ACTIVITY)
            }

            // Open managed switches
            if (item.isManagedSwitch() && cameraCapabilities.canOpenManagedSwitch()) {
                navigateToManagedSwitch(item)
            }

            // The viewport's camera id and name must be non-null, or the assertions throw. No
            // timezone offset is passed.
            if (item.isViewport() && cameraCapabilities.canOpenViewport()) {
                val viewport = item as Viewport
                CameraDestination(
                    viewport.cameraId !!,
                    viewport.cameraName !!,
                    null,
                    devicesAdapter.getAccountPermissions(),
                    devicesAdapter.getUserPermissions()
                ).navigateForResult(this, REQUEST_CODE_ACTIVITY)
            }
        }
    }

    private fun setSearchQuery(query : String)
    {
        // Passes the permission string from the view model to the adapter's user permissions.
        devicesAdapter.setUserPermissions(query)
    }

    private fun applySearchText(query: String)
    {
        // Filters the adapter's own list with the search text.
        devicesAdapter.filter(query)
    }
    /*
    * -------------------------------------------------------
    *           SIDE MENU
    * -------------------------------------------------------
    * */
    private fun openSideMenu(v: View) {
        sideMenuController.openDrawer()
    }

    /*
    * -------------------------------------------------------
    *           HELPER METHODS
    * -------------------------------------------------------
    * */
    private fun toggleFilterType(v: View) {
        // Any value other than BY_BRIDGE, including null, switches to BY_BRIDGE; only BY_BRIDGE
        // switches to DEVICES_GROUPED.
        if (getViewModel().filterType.value != DashboardViewModel.FILTER_TYPE.BY_BRIDGE) {
            getViewModel().filterType.value = DashboardViewModel.FILTER_TYPE.BY_BRIDGE
        } else {
            getViewModel().filterType.value = DashboardViewModel.FILTER_TYPE.DEVICES_GROUPED
        }
    }


    /*
    * -------------------------------------------------------
    *           INTENT SECTION
    * -------------------------------------------------------
    * */
    private fun navigateToManagedSwitch(item: AdapterItem) {
        // The caller has checked isManagedSwitch, and the cast depends on that check matching the
        // ManagedSwitch type.
        val managedSwitch = item as ManagedSwitch
        ManagedSwitchDestination(
            managedSwitch.name, managedSwitch.guid,
            getCamerasMap(), getBridgesMap()
        ).navigateForResult(this, REQUEST_CODE_ACTIVITY)
    }

    /*
    * -------------------------------------------------------
    *           RECYCLER VIEW HELPER
    * -------------------------------------------------------
    * */

    /**
     * Returns a merged list of devices and managed switches
     * */
    private fun mergeDeviceLists(deviceList: Pair<Array<Device>, Array<ManagedSwitch>>)
            : List<AdapterItem> {
        // Raw devices are kept separately for getCamerasMap. Only managed-switch entries are
        // merged, and blank names become "switch". For example, 2 devices plus 3 switch entries,
        // one of them a managed switch with an empty name, give 3 items, the last named "switch".
        getViewModel().devices.postValue(deviceList.first.toList())
        val items = ArrayList<AdapterItem>();
        for (item in deviceList.first) {
            items.add(item)
        }
        for (item in deviceList.second.filter { it.isManagedSwitch() }) {
            if (item.name.isNullOrBlank()) {
                item.name = "switch"
            }
            items.add(item)
        }
        return items
    }
    private fun updateDeviceList(items: List<AdapterItem>) {
        devicesAdapter.setItems(items)
        // The socket is re-subscribed to every item id on each list change, including lists posted
        // back from web socket flushes.
        webSocketManager.subscribe( ArrayList(items.map { it.id }) )
    }

    private fun getCamerasMap(): HashMap<String, String> {
        // Uses the raw device list keyed by guid; it is empty before the first fetch. With
        // duplicate guids, toMap keeps the last name.
        val deviceValues = getViewModel().devices.value?: arrayListOf()
        return HashMap(
            deviceValues.filter { it.isCamera() }
                .map { it.guid to it.name }
                .toMap()
        )
    }

    private fun getBridgesMap()  : HashMap<String, String>{
        // Bridges are keyed by item id. The assertion throws if adapterItems has never been set.
        return HashMap(getViewModel().adapterItems.value!!.filter { it.isBridge() }.map { it.id to it.name }.toMap())
    }

    private fun getBridges(): HashMap<String, String> {
        // Builds the same id-to-name bridge map as getBridgesMap; the emptiness check for cloud
        // preview uses it.
        return HashMap<String, String>(getViewModel().adapterItems.value!!.filter { it.isBridge() }.map { it.id to it.name }.toMap())
    }

    private fun getCameraNames(): java.util.ArrayList<String> {
        // Camera names come in list order, and duplicates are kept.
        return java.util.ArrayList<String>(
            getViewModel().adapterItems.value!!.filter { it.isCamera() }.map { it.name }
                .toMutableList()
        )
    }

    private fun getSerialNumbers(): HashMap<String, String> {
        // A bridge with no serial maps to an empty string.
        return HashMap<String, String>(getViewModel().adapterItems.value!!.filter { it.isBridge() }
            .map {
                    (it.id to (it.deviceSN ?: ""))
            }.toMap()
        )
    }

    /**
     * Serial number of the bridge with the given ID without quotes, or "null" when unknown
     * */
    private fun findBridgeSerial(bridgeID: String?): String {
        // A null id matches no item, so the result is "null".
        return getViewModel().adapterItems.value
            ?.filter { it.isBridge() && it.id == bridgeID }
            ?.firstOrNull()
            ?.deviceSN
            ?.replace("\"", "")
            ?: "null"
    }

    /*
    * -------------------------------------------------------
    *           WIDGET FOR UI
    * -------------------------------------------------------
    * */
    private fun showLoader()
    {
        findViewById<SwipeRefreshLayout>(R.id.dashboard_swipe_layout).isRefreshing = true
    }

    private fun hideLoader()
    {
        // In any other status the spinner stays, so account errors clear it only once devices
        // have loaded at least once.
        if (getViewModel().uiStatus.value == DashboardViewModel.UI_STATUS.READY
            || getViewModel().uiStatus.value == DashboardViewModel.UI_STATUS.UPDATED
            ) {
            // Other statuses leave the spinner as it is.
            findViewById<SwipeRefreshLayout>(R.id.dashboard_swipe_layout).isRefreshing = false
        }
    }

    private fun showUpdated(){
        // UPDATED is handled the same as READY.
        hideLoader()
    }

    private fun showUpdating(){
        // UPDATING is handled the same as LOADING.
        showLoader()
    }

    private fun showList(){
        hideLoader()
    }

    private fun clearSearch(v: View?) {
        // Clearing the text fires afterTextChanged, which re-filters with an empty query and hides
        // the close button.
        findViewById<EditText>(R.id.dashboard_et_search).getText().clear()
        findViewById<EditText>(R.id.dashboard_et_search).clearFocus()
    }

    private fun fixViewForLandscape() {
        findViewById<TextView>(R.id.tv_dashboard).visibility = View.GONE
        findViewById<TextView>(R.id.tv_dashboard_landscape).visibility = View.VISIBLE
    }

    private fun fixViewForPortrait() {
        findViewById<TextView>(R.id.tv_dashboard).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_dashboard_landscape).visibility = View.GONE
    }

    /**
     * FETCH is the only status that starts a request. The other four statuses only show or hide
     * the spinner, and null or unknown values are logged.
     */
    private fun onUiStatusChanged(status: DashboardViewModel.UI_STATUS? ) {
        when(status){
            DashboardViewModel.UI_STATUS.LOADING ->  showLoader()
            DashboardViewModel.UI_STATUS.FETCH -> fetchData()
            DashboardViewModel.UI_STATUS.READY -> showList()
            DashboardViewModel.UI_STATUS.UPDATING -> showUpdating()
            DashboardViewModel.UI_STATUS.UPDATED -> showUpdated()
            else -> Log.wtf(TAG, "UI Status unsupported")
        }
    }

    private fun accountOwnerLabel() : String
    {
        // For example, account name "Main" and active account id "42" give "Main (42)". With no
        // account loaded the label is "nil (42)".
        val account = getViewModel().account.value as AccountResponse?
        val user = SessionManager.getCurrentUser()

        return "${account?.name ?: "nil"} (${user?.activeAccountId ?: ""})"
    }


    /*
 * -------------------------------------------------------
 *           FILTER BY BRIDGE
 * -------------------------------------------------------
 * */
    private fun onFilterChanged(filterType : DashboardViewModel.FILTER_TYPE) {

        devicesAdapter.setFilterType(filterType)

        when (filterType) {
            DashboardViewModel.FILTER_TYPE.BY_BRIDGE ->  findViewById<ImageView>(R.id.btn_change).setImageResource(R.drawable.ic_dashboard_grouped)
            else -> findViewById<ImageView>(R.id.btn_change).setImageResource(R.drawable.ic_dashboard_items)
        }

        val currentSearchQuery = getViewModel().search.value

        // A non-empty search is filtered again so results match the new grouping.
        if (!currentSearchQuery.isNullOrEmpty())
        getViewModel().filter(getViewModel().search.value!!)
    }

    private fun updateChangeButton(show : Boolean?) {
        // INVISIBLE keeps the button's space in the layout, so the header does not shift.
        if (show == true)
            findViewById<ImageView>(R.id.btn_change).visibility = View.VISIBLE
        else
            findViewById<ImageView>(R.id.btn_change).visibility = View.INVISIBLE
    }

    /*
* -------------------------------------------------------
*           FORWARDED METHODS
* -------------------------------------------------------
* */
    /**
     * Pulls the latest data on our mutable items
     *
     * called in the refresh timer
     */
    private fun flushPendingDevices(time : Long = 0)
    {
        if (itemsFromWebSockets.isNotEmpty()) {

            getViewModel().adapterItems.postValue(this.itemsFromWebSockets)
            itemsFromWebSockets = listOf()
        }
    }

    /*
    * -------------------------------------------------------
    *           WEB SOCKET DATA
    * -------------------------------------------------------
    * */
    override fun onWebSocketUpdated(devices: List<WebSocketDeviceResponse>) {

        val currentItems = getViewModel().adapterItems.value!!

        // Trying to find every device, if we can't find one, we should ignored
        devices.forEach {

            val status = it.status ?: return@forEach

            // Get the item and apply the new status
            val item = currentItems.firstOrNull { s -> s.id == it.id }
            item?.setDeviceStatus(status.toInt())

        }

        // This is the same list object, so the flush posts it again and setItems redraws it.
        this.itemsFromWebSockets = currentItems
    }


    /**
     * Only viewports with new ids are added; existing ones are not changed. For example, updates
     * for ids A and B when A is already listed append only B. jsonRaw is not read.
     */
    override fun onWebSocketViewportsUpdated(viewports: List<WebSocketViewportResponse>, jsonRaw : String) {


        if (viewports.isNotEmpty()) {

            val currentItems = getViewModel().adapterItems.value!!

            // The cast requires the held list to be mutable, as the ArrayList built in
            // mergeDeviceLists is, and additions change that list in place.
            val items: MutableList<AdapterItem> = currentItems as MutableList<AdapterItem>

            // Trying to find every viewport, if we can't find one, we add it
            viewports.forEach {

                // if viewport does not exist
                // put the new viewport to the adapter

                val exist = items.filter { item -> item.isViewport() && (item.id == it.id!!) }

                if (exist.isEmpty()) {
                    // The viewport name arrives Base64 encoded
                    val decodedString = String(
                        Base64.decode(it.name, Base64.DEFAULT),
                        Charsets.UTF_8
                    )
                    // A new viewport needs non-null id and panes, or the assertions throw.
                    items.add(
                        Viewport(
                            decodedString,
                            it.id!!,
                            it.cameraId,
                            "Camera name",
                            it.panes !!,
                            it.composite,
                            it.mount
                        )
                    )
                }
            }

            this.itemsFromWebSockets = items
        }
    }
}
