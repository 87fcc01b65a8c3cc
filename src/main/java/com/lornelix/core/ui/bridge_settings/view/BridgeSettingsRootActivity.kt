/*
 * Hosts the bridge settings screens: a navigation host of settings fragments plus two slide-in
 * cards, one for editing a text value and one for confirming an action, both driven by one
 * MotionLayout over a shared dim view. Clicks arrive as LiveData from UserActionViewModel and
 * become navigation, a card, or UserActionEvents published on UserActionEventBus. The resulting
 * UserActionState comes back through UserActionStream, which is subscribed only between onResume
 * and onPause. A BridgeSettingsCoordinator built from the launching intent's extras is started in
 * onCreate and disposed in onDestroy. Address values are filled in through a permission check, the
 * last GPS fix and a Geocoder lookup, and the activity closes with a refresh result when the
 * bridge name changed or a finish event arrives on EventBus.
 */
package com.lornelix.core.ui.bridge_settings.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.lornelix.core.component.AnimatedImageView
import com.lornelix.core.component.LoadingButtonView
import com.lornelix.core.component.RoundedEditField
import com.lornelix.core.model.bridge.BridgeSettingValue.Latitude
import com.lornelix.core.model.bridge.BridgeSettingValue.Longitude
import com.lornelix.core.model.bridge.BridgeSettingValue.StreetAddress
import com.lornelix.core.network.metrics.MetricsApi
import com.lornelix.core.ui.bridge_settings.BridgeSettingsUiAdapter
import com.lornelix.core.ui.bridge_settings.LocationProvider
import com.lornelix.core.ui.bridge_settings.api.BridgeApi
import com.lornelix.core.ui.bridge_settings.api.LayoutApi
import com.lornelix.core.ui.bridge_settings.base_settings_ui.ActionItemType
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeBandwidthSettingType
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.ActionItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.AnalogItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.ExtendedTextItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.HeaderItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.LayoutsOnDisplayItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.MetricsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.OptionsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.SubSettingsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.SwitchItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.TextItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.TransmitBandwidthItem
import com.lornelix.core.ui.bridge_settings.coordinator.BridgeDataCoordinator
import com.lornelix.core.ui.bridge_settings.coordinator.BridgeDataCoordinatorImpl
import com.lornelix.core.ui.bridge_settings.coordinator.BridgeNavigationEvent
import com.lornelix.core.ui.bridge_settings.coordinator.BridgeSettingsArgs
import com.lornelix.core.ui.bridge_settings.coordinator.BridgeSettingsCoordinator
import com.lornelix.core.ui.bridge_settings.coordinator.LayoutDataCoordinator
import com.lornelix.core.ui.bridge_settings.coordinator.LayoutDataCoordinatorImpl
import com.lornelix.core.ui.bridge_settings.navigation.directions.NavigationActions
import com.lornelix.core.ui.bridge_settings.user_action.model.UserActionEvent
import com.lornelix.core.ui.bridge_settings.user_action.model.UserActionEventBus
import com.lornelix.core.ui.bridge_settings.user_action.model.UserActionState
import com.lornelix.core.ui.bridge_settings.user_action.model.stream.UserActionStream
import com.lornelix.core.ui.bridge_settings.values.LayoutsOnDisplayStore
import com.lornelix.core.ui.bridge_settings.view.base.BaseBridgeSettingsFragment
import com.lornelix.core.ui.bridge_settings.viewmodel.UserActionViewModel
import com.lornelix.core.ui.dashboard.view.DashboardActivity
import com.lornelix.core.util.ServiceLocator
import com.lornelix.core.util.SessionGuard
import com.lornelix.core.util.ValueParser
import com.lornelix.core.util.coordinator.metrics.MetricsDataCoordinator
import com.lornelix.core.util.coordinator.metrics.MetricsDataCoordinatorImpl
import app.camera.state.NavigationEvent
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the done listener of the single-line edit field, so onDone saves the text item
 * that opened the edit card.
 */
class BridgeSettingsRootActivity : AppCompatActivity(),
    RoundedEditField.OnDoneListener {

    companion object {
        /**
         * Log tag used by every Log call in this activity.
         */
        const val TAG = "BridgeSettingsActivity"
    }

    /**
     * Supplies the item click streams and camera toggle events, and receives loaded bridge data
     * and forwarded events; it is obtained in onCreate before any observer is attached.
     */
    private lateinit var viewModel: UserActionViewModel

    /**
     * Controller of R.id.nav_host_fragment; loadSettingsScreen replaces its graph, click handlers
     * navigate on it and back presses pop it.
     */
    private lateinit var navController: NavController

    /**
     * Assigned in createCoordinator at the end of onCreate and disposed in onDestroy.
     */
    private lateinit var bridgeSettingsCoordinator: BridgeSettingsCoordinator
    private lateinit var mainThreadHandler: Handler

    /**
     * True while the action confirmation card is shown; back press reads and clears it in one
     * getAndSet, so the card is hidden once per press.
     */
    private val confirmActionCardOpen = AtomicBoolean()
    /**
     * True while the edit value card is shown; back press checks it before the confirmation flag,
     * and both back press and dim view taps clear it.
     */
    private val editValueCardOpen = AtomicBoolean()

    /**
     * Bridge name from the launch intent, kept unchanged so that back press can tell whether the
     * current bridge name differs when the activity closes.
     */
    private lateinit var bridgeOnCreateName: String
    /**
     * Current bridge name: set by loadSettingsScreen, by createCoordinator when still unset, and
     * from each SettingsLoaded state; passed to the options screen and compared with
     * bridgeOnCreateName on exit.
     */
    private lateinit var bridgeName: String

    /**
     * Holds the UserActionStream subscription; it is cleared in onPause so the next onResume adds
     * a fresh one without stacking subscriptions.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Request code matched in onRequestPermissionsResult to recognise the location permission
     * answer.
     */
    private val PERMISSION_LOCATION_REQUEST_CODE = 1
    /**
     * Text item whose edit card was opened last; both done paths read it, so it must be set before
     * showEditTextValueCard runs.
     */
    private lateinit var lastSelectedTextItem: TextItem

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bridge_settings_root)
        // Registers onNavigationEvent; onDestroy undoes this.
        EventBus.getDefault().register(this)
        // Closes the activity when SessionGuard reports the session invalid; finish() only marks
        // the activity to close, and the rest of onCreate still runs.
        initTestLab()
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // Logs the label of each destination the controller moves to.
        navController.addOnDestinationChangedListener(this::logDestinationChanged)

        viewModel = ViewModelProvider(this).get(UserActionViewModel::class.java)

        // Shows a toast for each camera on or off event.
        viewModel.cameraToggleEvents.observe(this, this::showCameraToggleToast)

        mainThreadHandler = Handler(mainLooper)

        // Back handling runs in this order: close an open edit card, else close an open
        // confirmation card, else let the visible settings fragment veto leaving, else pop the nav
        // back stack. Only when nothing is left to pop does the activity finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (editValueCardOpen.getAndSet(false)) {
                    hideEditTextValueCard()
                } else if (confirmActionCardOpen.getAndSet(false)) {
                    hideActionConfirmationCard()
                } else {
                    // The nav host is the primary navigation fragment; the shown settings screen
                    // is taken from index 0 of its child fragments.
                    val fragments = supportFragmentManager.primaryNavigationFragment
                        ?.childFragmentManager
                        ?.fragments
                    if (!fragments.isNullOrEmpty()) {
                        val fragment = fragments.getOrNull(0)
                        // The visible settings screen may refuse to be left
                        if (fragment is BaseBridgeSettingsFragment && !fragment.prepareToLeave()) {
                            return
                        }
                    }
                    // popBackStack returns false at the start destination; only then does the
                    // activity close.
                    if (!navController.popBackStack()) {
                        // Example: launched for bridge "A", and a later SettingsLoaded reported
                        // "B", so the dashboard gets RESULT_CODE_REFRESH; with equal names the
                        // default result is kept.
                        if (bridgeOnCreateName != bridgeName) {
                            setResult(DashboardActivity.RESULT_CODE_REFRESH)
                        }
                        finish()
                    }
                }
            }
        })

        viewModel.settingsItemClicks.observe(this, this::onSettingsItemClicked)
        viewModel.optionsItemClicks.observe(this, this::onOptionsItemClicked)

        // The optional "name" extra loads a settings graph right away and also sets bridgeName,
        // which createCoordinator then leaves as it is.
        if (intent.extras != null) {
            intent.getStringExtra("name")?.let { settingsName ->
                loadSettingsScreen(settingsName)
            }
        }

        // Wires the done key of both edit fields to saveChangesFor.
        configureDoneActionForTextItem()

        // Tapping the dim backdrop closes only the edit card.
        findViewById<View>(R.id.view_setting_dim).setOnClickListener { onDimViewClicked() }

        // Runs after loadSettingsScreen, so the isInitialized check in createCoordinator sees any
        // name already set there.
        createCoordinator()
        hideKeyboard()
    }

    /**
     * Called on resume and whenever the edit card closes, so neither field keeps focus and brings
     * the keyboard back.
     */
    private fun clearFocusFromEditTextViews() {
        findViewById<RoundedEditField>(R.id.edit_setting_value_single_line).clearFocusForEditField()
        findViewById<EditText>(R.id.edit_setting_value_multiline).clearFocus()
    }

    /**
     * The single-line field reports done through onDone; the multiline field reports it through
     * onEditorAction, which reacts only to IME_ACTION_DONE.
     */
    private fun configureDoneActionForTextItem() {
        findViewById<RoundedEditField>(R.id.edit_setting_value_single_line).setOnDoneListener(this)

        findViewById<EditText>(R.id.edit_setting_value_multiline).setOnEditorActionListener(
            this::onEditorAction
        )
    }

    /**
     * Pairs with the EventBus registration and the coordinator start in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        bridgeSettingsCoordinator.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each call builds a fresh API wrapper and coordinator around the client from ServiceLocator;
     * the layout and metrics getters follow the same pattern.
     */
    private fun getBridgeDataCoordinator(): BridgeDataCoordinator {
        val bridgeApi = BridgeApi(ServiceLocator.instance.apiClient())
        return BridgeDataCoordinatorImpl(bridgeApi)
    }

    private fun getLayoutDataCoordinator(): LayoutDataCoordinator {
        val layoutApi = LayoutApi(ServiceLocator.instance.apiClient())
        return LayoutDataCoordinatorImpl(layoutApi)
    }

    /**
     * Runtime permission path for API 23 and up. With fine location already granted, the location
     * is read now; otherwise the system dialog opens and the answer arrives in
     * onRequestPermissionsResult.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fetchLocation()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                PERMISSION_LOCATION_REQUEST_CODE,
            )
        }
    }

    /**
     * Path below API 23, where permissions are granted at install time and no dialog is available;
     * a missing grant only shows the not-granted toast.
     */
    private fun checkPermissionsBelowAPI23() {
        if (PermissionChecker.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            fetchLocation()
        } else {
            permissionNotGranted()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (requestCode == PERMISSION_LOCATION_REQUEST_CODE) {
            // An empty grantResults array, which the system returns when the request is
            // interrupted, counts as denied; denial also stops the spinner started by the click.
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLocation()
            } else {
                permissionNotGranted()
                hideAnimation()
            }
        }
    }

    /**
     * Reads the last known GPS fix, reverse-geocodes it to at most one address and publishes the
     * address and coordinates through updateAddress. With no fix, no address or an IOException
     * nothing is published, but hideAnimation still runs at the end and stops the spinner from the
     * click.
     */
    private fun fetchLocation() {
        val location =
            LocationProvider(this@BridgeSettingsRootActivity).lastKnownLocation(
                LocationManager.GPS_PROVIDER,
            )
        if (location != null) {
            val latitude = location.latitude
            val longitude = location.longitude
            val geocoder = Geocoder(this@BridgeSettingsRootActivity, Locale.getDefault())
            var addresses: List<Address?>
            try {
                // Asks for a single result; the first address line becomes the street address.
                addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    1,
                )
                if (addresses.size > 0) {
                    updateAddress(
                        latitude,
                        longitude,
                        addresses[0]!!.getAddressLine(0),
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        hideAnimation()
    }

    /**
     * Builds the coordinator from the bridge, layout and metrics data coordinators and a UI
     * adapter bound to this activity, then starts it with the bridge described by the intent
     * extras.
     */
    private fun createCoordinator() {
        val context = applicationContext
        val bridgeDS = getBridgeDataCoordinator()
        val layoutDS = getLayoutDataCoordinator()
        val metricsDS = getMetricsDataCoordinator()

        bridgeSettingsCoordinator = BridgeSettingsCoordinator(
            context,
            bridgeDS,
            layoutDS,
            metricsDS,
            BridgeSettingsUiAdapter(this),
        )

        // bridgeId, bridgeName and camerasIds are force-unwrapped below, so the activity needs all
        // three extras; the two flags default to 0 when absent.
        val bridgeId = intent.getStringExtra("bridgeId")
        val bridgeName = intent.getStringExtra("bridgeName")
        bridgeName?.let {
            bridgeOnCreateName = it
            // Keeps the name already set by loadSettingsScreen when the "name" extra ran it first.
            if (!this::bridgeName.isInitialized) {
                this.bridgeName = it
            }
        }
        val camerasIds =
            intent.getStringArrayExtra("camerasIds")
        val isBillingDisabled =
            intent.getIntExtra("isBillingDisabled", 0)
        val isAddDeleteDisabled =
            intent.getIntExtra("isAddDeleteDisabled", 0)

        bridgeSettingsCoordinator.start(
            BridgeSettingsArgs.Load(
                bridgeId!!,
                bridgeName!!,
                camerasIds!!,
                isBillingDisabled,
                isAddDeleteDisabled,
            ),
        )
    }

    /**
     * EventBus delivers this on the main thread. Only BridgeNavigationEvent.Finish is handled: it
     * closes the activity and asks the dashboard to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigationEvent(event: NavigationEvent) {
        if (event == BridgeNavigationEvent.Finish) {
            setResult(DashboardActivity.RESULT_CODE_REFRESH)
            finish()
        }
    }

    private fun initTestLab() {
        if (SessionGuard.isSessionInvalid(this)) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()::")

        clearFocusFromEditTextViews()
        hideKeyboard()

        // Subscribes on the io scheduler and delivers on the main thread, because onDisplayScreen
        // touches views; the subscription lasts until onPause clears it.
        compositeDisposable.add(
            UserActionStream.stream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    this::onDisplayScreen,
                ),
        )
    }

    private fun logDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        Log.i(TAG, "onDestinationChanged()::" + destination.label)
    }

    /**
     * Hides the keyboard for whichever view has focus, using a null token when none does.
     */
    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    private fun invalidInput() {
        Toast.makeText(this, getString(R.string.InvalidInputData), Toast.LENGTH_SHORT).show()
    }

    private fun permissionNotGranted() {
        Toast.makeText(this, getString(R.string.NoPermissionsGranted), Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the dim view and the spinner; hideAnimation undoes both.
     */
    private fun showLoading() {
        findViewById<View>(R.id.view_setting_dim).visibility = View.VISIBLE
        findViewById<AnimatedImageView>(R.id.iv_settings_loading).visibility = View.VISIBLE
        findViewById<AnimatedImageView>(R.id.iv_settings_loading).startAnimation()
    }

    /**
     * Handles picks made on an option-style child screen. Most branches pop back to the parent
     * settings screen, show the spinner and publish the chosen value as ValueChanged. A TextItem
     * only publishes. Header, switch and sub-settings items throw, because they are not expected
     * here.
     */
    private fun onOptionsItemClicked(item: BridgeSettingsItem) {
        Log.w(TAG, "fromOptions()::" + item.itemType)

        if (item is HeaderItem) {
            throw IllegalArgumentException("Header should not be clickable!")
        } else if (item is TextItem) {
            UserActionEventBus.publish(UserActionEvent.ValueChanged(item.value))
        } else if (item is ExtendedTextItem) {
            navController.popBackStack()
            showLoading()
            UserActionEventBus.publish(UserActionEvent.ValueChanged(item.value))
        } else if (item is SwitchItem) {
            throw IllegalArgumentException("Switch doesn't have options!")
        } else if (item is OptionsItem) {
            navController.popBackStack()
            showLoading()
            UserActionEventBus.publish(UserActionEvent.ValueChanged(item.value))
        } else if (item is SubSettingsItem) {
            throw IllegalArgumentException("Sub-settings are read-only!")
        } else if (item is TransmitBandwidthItem) {
            navController.popBackStack()
            showLoading()
            // first throws NoSuchElementException when no setting is selected, so the bandwidth
            // screen must keep one selected. Example: with PERCENTAGE_OF_AVAILABLE selected,
            // uplinkRatioValue is published; a type outside the three listed publishes nothing.
            item.settings.first { it.isSelected }.type.let { type ->
                when (type) {
                    BridgeBandwidthSettingType.FIXED -> {
                        UserActionEventBus.publish(
                            UserActionEvent.ValueChanged(item.defaultTransmitBandwidthValue),
                        )
                    }

                    BridgeBandwidthSettingType.PERCENTAGE_OF_AVAILABLE -> {
                        UserActionEventBus.publish(
                            UserActionEvent.ValueChanged(
                                item.uplinkRatioValue,
                            ),
                        )
                    }

                    BridgeBandwidthSettingType.MINIMUM_BW_MODE -> {
                        UserActionEventBus.publish(
                            UserActionEvent.ValueChanged(
                                item.minimumBandwidthModeValue,
                            ),
                        )
                    }

                    else -> {}
                }
            }
        } else if (item is LayoutsOnDisplayItem) {
            navController.popBackStack()
            showLoading()
            UserActionEventBus.publish(
                UserActionEvent.ValueChanged(
                    item.value,
                ),
            )
        } else if (item is AnalogItem) {
            navController.popBackStack()
            showLoading()
            // For analog items the published value is the set of ignored inputs, not item.value.
            UserActionEventBus.publish(UserActionEvent.ValueChanged(item.ignoredAnalogInputs))
        }
    }

    private fun getMetricsDataCoordinator(): MetricsDataCoordinator {
        val metricsApi = MetricsApi(ServiceLocator.instance.apiClient())
        return MetricsDataCoordinatorImpl(metricsApi)
    }

    /**
     * Swaps in the multiline field, fills it with the stored display value and gives it a Done IME
     * action and a plain text raw input type, so the IME key reaches onEditorAction.
     */
    private fun showMultilineEditTextFor(item: TextItem) {
        findViewById<RoundedEditField>(R.id.edit_setting_value_single_line).visibility =
            View.GONE

        val multilineEditText = findViewById<EditText>(R.id.edit_setting_value_multiline)
        multilineEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        multilineEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)
        multilineEditText.visibility = View.VISIBLE
        multilineEditText.setText(
            LayoutsOnDisplayStore.getDisplayValue(
                item.value,
                applicationContext,
            ),
        )
        multilineEditText.requestFocus()
        showKeyboard(findViewById<EditText>(R.id.edit_setting_value_multiline))
    }

    private fun showKeyboard(editText: EditText) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
        inputMethodManager.showSoftInput(editText, 0)
    }

    /**
     * Single-line counterpart of the multiline setup; it hides the multiline field and uses
     * RoundedEditField's own focus and keyboard helpers.
     */
    private fun showSingleLineEditTextFor(item: TextItem) {
        findViewById<RoundedEditField>(R.id.edit_setting_value_single_line).visibility =
            View.VISIBLE
        findViewById<EditText>(R.id.edit_setting_value_multiline).visibility =
            View.GONE

        findViewById<RoundedEditField>(R.id.edit_setting_value_single_line).setText(
            LayoutsOnDisplayStore.getDisplayValue(
                item.value,
                applicationContext,
            ),
        )
        findViewById<RoundedEditField>(R.id.edit_setting_value_single_line).requestFocusForEditField()
        findViewById<RoundedEditField>(R.id.edit_setting_value_single_line).showKeyboard()
    }

    /**
     * Returns local midnight of today shifted by the given number of days, where a negative value
     * goes back. Example: getDate(-7) at 15:30 on a Friday gives 00:00:00.000 local time on the
     * previous Friday.
     */
    private fun getDate(daysAgo: Int): Date {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.DAY_OF_MONTH, daysAgo)
        return calendar.time
    }

    /**
     * Shows a long toast for each camera toggle event and ignores other event types.
     */
    private fun showCameraToggleToast(event: UserActionEvent) {
        if (event is UserActionEvent.CamerasTurnedOn) {
            Toast.makeText(
                baseContext,
                getString(R.string.CamerasTurnedOn),
                Toast.LENGTH_LONG,
            ).show()
        } else if (event is UserActionEvent.CamerasTurnedOff) {
            Toast.makeText(
                baseContext,
                getString(R.string.CameraTurnedOff),
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    /**
     * Handles clicks on the main settings list. Navigating items first call prepareToLeave on the
     * visible fragment and ignore its answer, then navigate. A TextItem opens the edit card, a
     * SwitchItem publishes at once under the spinner, an ActionItem opens the confirmation card
     * and a ClickItem starts the location lookup.
     */
    private fun onSettingsItemClicked(item: BridgeSettingsItem) {
        Log.w(TAG, "fromSettings()::" + item.itemType)

        if (item is HeaderItem) {
            throw IllegalArgumentException("Header should not be clickable!")
        } else if (item is BridgeSettingsItem.ClickItem) {
            // The spinner shown here is hidden again by fetchLocation or by a denial in
            // onRequestPermissionsResult.
            showLoading()
            // The version split takes the runtime-dialog path only where requestPermissions
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissions()
            } else {
                checkPermissionsBelowAPI23()
            }
        } else if (item is TextItem) {
            // Saved before the card opens, so onDone and onEditorAction know which item to write.
            lastSelectedTextItem = item
            showEditTextValueCard(item)
        } else if (item is ExtendedTextItem) {
            val fragments = supportFragmentManager
                .primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments

            // Unlike back press, this does not check the answer of prepareToLeave; navigation
            // always follows.
            fragments?.get(0).let { fragment ->
                if (fragment is BaseBridgeSettingsFragment) {
                    fragment.prepareToLeave()
                }
            }

            navController.navigate(NavigationActions.toExtendedText(item))
        } else if (item is SwitchItem) {
            showLoading()
            UserActionEventBus.publish(UserActionEvent.ValueChanged(item.value))
        } else if (item is OptionsItem) {
            val fragments = supportFragmentManager
                .primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments

            fragments?.get(0).let { fragment ->
                if (fragment is BaseBridgeSettingsFragment) {
                    fragment.prepareToLeave()
                }
            }

            // The options screen receives the current bridgeName together with the item.
            navController.navigate(NavigationActions.toOptions(bridgeName, item))
        } else if (item is SubSettingsItem) {
            val fragments = supportFragmentManager
                .primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments

            fragments?.get(0).let { fragment ->
                if (fragment is BaseBridgeSettingsFragment) {
                    fragment.prepareToLeave()
                }
            }

            navController.navigate(NavigationActions.toSubSettings(item))
        } else if (item is LayoutsOnDisplayItem) {
            val fragments = supportFragmentManager
                .primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments

            fragments?.get(0).let { fragment ->
                if (fragment is BaseBridgeSettingsFragment) {
                    fragment.prepareToLeave()
                }
            }

            navController.navigate(NavigationActions.toLayouts(item))
        } else if (item is TransmitBandwidthItem) {
            val fragments = supportFragmentManager
                .primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments

            fragments?.get(0).let { fragment ->
                if (fragment is BaseBridgeSettingsFragment) {
                    fragment.prepareToLeave()
                }
            }

            navController.navigate(NavigationActions.toTransmitBandwidth(item))
        } else if (item is MetricsItem) {
            val fragments = supportFragmentManager
                .primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments

            fragments?.get(0).let { fragment ->
                if (fragment is BaseBridgeSettingsFragment) {
                    fragment.prepareToLeave()
                }
            }

            // The metrics window starts seven days before local midnight, shifted by the item's
            // UTC offset. The same timestamp is published with MetricsChanged and stored on the
            // item before navigating, so the metrics screen starts from the same value.
            val startTimeStamp = calculateStartTimeStampForMetrics(item.utcOffset, 7)
            UserActionEventBus.publish(
                UserActionEvent.MetricsChanged(
                    item.value,
                    startTimeStamp,
                ),
            )
            item.startTimeStamp = startTimeStamp
            navController.navigate(NavigationActions.toMetrics(item))
        } else if (item is AnalogItem) {
            val fragments = supportFragmentManager
                .primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments

            fragments?.get(0).let { fragment ->
                if (fragment is BaseBridgeSettingsFragment) {
                    fragment.prepareToLeave()
                }
            }

            navController.navigate(NavigationActions.toAnalog(item))
        } else if (item is ActionItem) {
            showActionConfirmationCard(item)
        }
    }

    /**
     * Clearing the subscription before super stops state events from being handled once the
     * activity pauses.
     */
    override fun onPause() {
        compositeDisposable.clear()
        super.onPause()
    }

    /**
     * Done on the single-line field saves its text for the last selected text item.
     */
    override fun onDone() {
        saveChangesFor(lastSelectedTextItem)
    }

    /**
     * Marks the edit card open, shows the dim view and the item name, fills the field that matches
     * isSingleLine, and slides the card in with the update transition.
     */
    private fun showEditTextValueCard(item: TextItem) {
        editValueCardOpen.set(true)

        findViewById<View>(R.id.view_setting_dim).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_setting_options_name).text =
            item.name
        if (item.isSingleLine) {
            showSingleLineEditTextFor(item)
        } else {
            showMultilineEditTextFor(item)
        }

        val motionLayout =
            findViewById<MotionLayout>(R.id.container_root_bridge_settings)
        // The same MotionLayout also runs the confirmation card, so the transition must be chosen
        // before transitionToEnd.
        motionLayout.setTransition(
            R.id.update_start_set,
            R.id.update_end_set,
        )
        motionLayout.setTransitionDuration(resources.getInteger(R.integer.motion_card_transition_duration_ms))
        motionLayout.transitionToEnd()
    }

    /**
     * Handles one state from UserActionStream. Each ConsumableEvent is acted on once: a repeat
     * delivery gets null from consume and is only logged. Every state except SettingsLoaded first
     * lets the visible fragment prepare to leave.
     */
    private fun onDisplayScreen(newState: ConsumableEvent<UserActionState>) {
        val consumable = newState.consume()
        if (consumable == null) {
            // peek reads the state without consuming it, only to name the screen in the log.
            Log.w(TAG, "onDisplayScreen()::Already consumed " + newState.peek().screenName)
            return
        }

        val fragments = supportFragmentManager
            .primaryNavigationFragment
            ?.childFragmentManager
            ?.fragments

        if (!fragments.isNullOrEmpty()) {
            val fragment = fragments.getOrNull(0)
            if (fragment is BaseBridgeSettingsFragment && consumable !is UserActionState.SettingsLoaded) {
                fragment.prepareToLeave()
            }
        }

        Log.d(TAG, "onDisplayScreen()::New screen: " + consumable.screenName)

        when (consumable) {
            is UserActionState.NavigateToScreen -> {
                loadSettingsScreen(consumable.screen)
            }

            is UserActionState.SettingsLoaded -> {
                // A loaded result ends any edit or loading in progress by hiding the keyboard,
                // edit card, spinner and dim view; this is what closes the card after a saved
                // value.
                hideKeyboard()
                hideEditTextValueCard()
                hideAnimation()

                // The loaded bridge's name replaces bridgeName, which back press compares with the
                // launch name.
                bridgeName = consumable.bridge.name
                // Both offsets are force-unwrapped, so every SettingsLoaded state must carry them.
                viewModel.setStartOffset(consumable.startOffset!!)
                viewModel.setEndOffset(consumable.endOffset!!)
                viewModel.setBridge(consumable.bridge)

                // An optional event sent with the loaded data is passed to the view model after
                // the bridge is set.
                consumable.event?.let { event ->
                    viewModel.handleEvent(event)
                }
            }

            is UserActionState.IdleState -> {}

            is UserActionState.RecordEvent -> {
                viewModel.handleEvent(consumable.event)
            }

            is UserActionState.DismissState -> {}

            is UserActionState.ForwardEvent -> {
                viewModel.handleEvent(consumable.event)
            }
        }
    }

    /**
     * Restarts navigation on the settings graph with the name as the "bridge_name" argument;
     * setGraph replaces the current back stack. The view model's bridge is reset to null until the
     * next SettingsLoaded sets it.
     */
    private fun loadSettingsScreen(name: String) {
        hideEditTextValueCard()
        hideAnimation()

        bridgeName = name

        val arguments = Bundle()
        arguments.putString("bridge_name", bridgeName)
        navController.setGraph(R.navigation.bridge_settings_nav_graph, arguments)

        viewModel.setBridge(null)
    }

    /**
     * Also called when no edit card is open, from loadSettingsScreen and SettingsLoaded; it resets
     * the flag, dim view and motion state, and transitionToStart slides back whichever card is
     * shown.
     */
    private fun hideEditTextValueCard() {
        editValueCardOpen.set(false)

        findViewById<View>(R.id.view_setting_dim).visibility = View.INVISIBLE
        findViewById<MotionLayout>(R.id.container_root_bridge_settings).transitionToStart()

        clearFocusFromEditTextViews()
        hideKeyboard()
    }

    /**
     * Binds Yes and No to this item each time the card opens, so the listeners act on the latest
     * ActionItem.
     */
    private fun showActionConfirmationCard(item: ActionItem) {
        confirmActionCardOpen.set(true)

        findViewById<View>(R.id.view_setting_dim).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_settings_confirm_action).text =
            item.description
        findViewById<LoadingButtonView>(R.id.btn_settings_confirm_action_yes).setOnClickListener {
            onActionConfirmClicked(item, it)
        }
        findViewById<LoadingButtonView>(R.id.btn_settings_confirm_action_no).setOnClickListener {
            onActionCancelClicked(it)
        }

        val motionLayout =
            findViewById<MotionLayout>(R.id.container_root_bridge_settings)
        motionLayout.setTransition(
            R.id.confirm_start_set,
            R.id.confirm_end_set,
        )
        motionLayout.setTransitionDuration(resources.getInteger(R.integer.motion_card_transition_duration_ms))
        motionLayout.transitionToEnd()
    }

    private fun hideActionConfirmationCard() {
        confirmActionCardOpen.set(false)

        findViewById<View>(R.id.view_setting_dim).visibility = View.INVISIBLE
        findViewById<MotionLayout>(R.id.container_root_bridge_settings).transitionToStart()
    }

    /**
     * Hiding the dim view here also hides the backdrop behind any open card.
     */
    private fun hideAnimation() {
        findViewById<AnimatedImageView>(R.id.iv_settings_loading).stopAnimation()
        findViewById<AnimatedImageView>(R.id.iv_settings_loading).visibility =
            View.INVISIBLE
        findViewById<View>(R.id.view_setting_dim).visibility = View.INVISIBLE
    }

    /**
     * DELETE_BRIDGE is refused with a toast while the intent lists cameras; otherwise the Yes
     * button animates and DeleteBridge is published. The camera toggles only publish, and
     * showCameraToggleToast shows their toasts when the view model emits the matching event.
     */
    private fun onActionConfirmClicked(item: ActionItem, view: View) {
        when (item.type) {
            ActionItemType.DELETE_BRIDGE -> {
                val camerasIds = intent.getStringArrayExtra("camerasIds")
                // A bridge that still has cameras attached cannot be deleted
                if (item.type == ActionItemType.DELETE_BRIDGE && camerasIds != null
                    && camerasIds.isNotEmpty() && camerasIds[0].isNotEmpty()
                ) {
                    // Example: camerasIds of [""] counts as no cameras and deletion goes ahead,
                    // while ["cam1"] ends here.
                    Toast.makeText(this, getString(R.string.NotAbleToDeleteBridge), Toast.LENGTH_LONG)
                        .show()
                    hideActionConfirmationCard()
                } else {
                    findViewById<LoadingButtonView>(R.id.btn_settings_confirm_action_yes).startAnimation()
                    UserActionEventBus.publish(UserActionEvent.DeleteBridge)
                }
            }

            ActionItemType.TURN_ON_ALL_CAMERAS -> {
                UserActionEventBus.publish(UserActionEvent.CamerasTurnedOn)
            }

            ActionItemType.TURN_OFF_ALL_CAMERAS -> {
                UserActionEventBus.publish(UserActionEvent.CamerasTurnedOff)
            }
        }
    }

    private fun onActionCancelClicked(view: View) {
        hideActionConfirmationCard()
    }

    /**
     * Only the edit card closes on a backdrop tap; the confirmation card needs Yes, No or back.
     */
    private fun onDimViewClicked() {
        if (editValueCardOpen.getAndSet(false)) {
            hideEditTextValueCard()
        }
    }

    /**
     * Returning true consumes Done so the field does not handle it further; other actions return
     * false and keep default handling.
     */
    private fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveChangesFor(lastSelectedTextItem)
            return true
        }
        return false
    }

    /**
     * Reads the new text, trimming it for multiline, and compares it with the stored display
     * value; when they are equal the card just closes. A changed value is validated by item name,
     * saved to LayoutsOnDisplayStore and announced with ValueChanged, and the card stays open
     * until the resulting SettingsLoaded hides it. Invalid input only shows a toast and leaves the
     * card open for correction.
     */
    private fun saveChangesFor(item: TextItem) {
        val newValue = if (item.isSingleLine) {
            findViewById<RoundedEditField>(R.id.edit_setting_value_single_line).getText()
        } else {
            findViewById<EditText>(R.id.edit_setting_value_multiline).text.toString().trim()
        }
        val currentValue = LayoutsOnDisplayStore.getDisplayValue(
            item.value,
            applicationContext,
        )

        if (newValue != currentValue) {
            when (item.name) {
                "Floor" -> {
                    // An empty parse result marks the floor text as invalid.
                    if (ValueParser.parseFloor(newValue).length > 0) {
                        LayoutsOnDisplayStore.saveValue(
                            item.value,
                            ValueParser.parseFloor(newValue),
                        )
                        UserActionEventBus.publish(UserActionEvent.ValueChanged(item.value))
                    } else {
                        invalidInput()
                    }
                }

                "Latitude", "Longitude" -> {
                    // A coordinate must be non-empty and pass isValidCoordinate before its parsed
                    // form is stored.
                    if (newValue.isNotEmpty() && ValueParser.isValidCoordinate(newValue)) {
                        LayoutsOnDisplayStore.saveValue(
                            item.value,
                            ValueParser.parseCoordinate(newValue),
                        )
                        UserActionEventBus.publish(UserActionEvent.ValueChanged(item.value))
                    } else {
                        invalidInput()
                    }
                }

                else -> {
                    // Any other text item is saved as typed, without validation.
                    LayoutsOnDisplayStore.saveValue(item.value, newValue)
                    UserActionEventBus.publish(UserActionEvent.ValueChanged(item.value))
                }
            }
        } else {
            hideEditTextValueCard()
        }
    }

    /**
     * Formats the start time as yyyyMMddHHmmss.SSS in the default locale. Example: daysAgo 7 and
     * offset 3600 give local midnight seven days ago minus 3,600,000 ms, which is 23:00:00.000 on
     * the day before.
     */
    private fun calculateStartTimeStampForMetrics(offset: Int, daysAgo: Int): String {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss.SSS", Locale.getDefault())
        val timeInMillis = getDate(-daysAgo).time - offset * 1000
        val date = Date(timeInMillis)
        return dateFormat.format(date)
    }

    /**
     * Publishes up to three ValueChanged events: the street address only when geocoding gave a
     * line, then latitude and longitude narrowed from Double to Float. Each passes the same value
     * as both constructor arguments.
     */
    private fun updateAddress(latitude: Double, longitude: Double, addressLine: String?) {
        addressLine?.let {
            UserActionEventBus.publish(
                UserActionEvent.ValueChanged(
                    StreetAddress(it, it),
                ),
            )
        }
        val latAsFloat = latitude.toFloat()
        UserActionEventBus.publish(
            UserActionEvent.ValueChanged(
                Latitude(latAsFloat, latAsFloat),
            ),
        )
        val longAsFloat = longitude.toFloat()
        UserActionEventBus.publish(
            UserActionEvent.ValueChanged(
                Longitude(longAsFloat, longAsFloat),
            ),
        )
    }
}
