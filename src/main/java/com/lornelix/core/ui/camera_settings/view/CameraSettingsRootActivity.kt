/*
 * Hosts the camera settings flow: a navigation graph of settings fragments, plus two overlay cards
 * (one for editing a value, one for confirming an action) animated by a shared MotionLayout.
 * Intent extras start a coordinator and load the first screen. Clicks reported by the shared view
 * model are routed to navigation, to the cards or to UiEventBus updates. Responses come back as
 * ScreenEvents on CameraSettingsEvents, subscribed only between onResume and onPause, which
 * refresh the view model and dismiss the cards and the loading overlay. A back press closes an
 * open card first, then pops the graph, and finally finishes with a refresh result when the camera
 * name changed.
 */
package com.lornelix.core.ui.camera_settings.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.activity.OnBackPressedCallback
import com.lornelix.core.component.AnimatedImageView
import com.lornelix.core.component.LoadingButtonView
import com.lornelix.core.component.RoundedEditField
import com.lornelix.core.data.api.MetricsApi
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.ui.bridge_settings.api.BridgeApi
import com.lornelix.core.ui.bridge_settings.coordinator.BridgeDataCoordinator
import com.lornelix.core.ui.bridge_settings.coordinator.BridgeDataCoordinatorImpl
import com.lornelix.core.ui.camera_settings.SettingsNavigation
import com.lornelix.core.ui.camera_settings.api.CameraApi
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.coordinator.CameraDataCoordinator
import com.lornelix.core.ui.camera_settings.coordinator.CameraDataCoordinatorImpl
import com.lornelix.core.ui.camera_settings.coordinator.CameraSettingsCoordinator
import com.lornelix.core.ui.camera_settings.coordinator.NavigationEvents
import com.lornelix.core.ui.camera_settings.event.bus.CameraSettingsEvents
import com.lornelix.core.ui.camera_settings.event.bus.ScreenEvent
import com.lornelix.core.ui.camera_settings.event.bus.UiEvent
import com.lornelix.core.ui.camera_settings.event.bus.UiEventBus
import com.lornelix.core.ui.camera_settings.screens.alerts.CameraAlertNavigator
import com.lornelix.core.ui.camera_settings.screens.settings.SettingsNavigator
import com.lornelix.core.ui.camera_settings.screens.viewports.CompositeNavigator
import com.lornelix.core.ui.camera_settings.screens.viewports.ViewportNavigator
import com.lornelix.core.ui.camera_settings.storage.SettingsValueStore
import com.lornelix.core.ui.camera_settings.view.base.BaseCameraSettingsFragment
import com.lornelix.core.ui.dashboard.view.DashboardActivity
import com.lornelix.core.ui.camera_settings.viewmodel.UserActionViewModel
import com.lornelix.core.util.SettingsBundle
import com.lornelix.core.util.TestLabChecker
import com.lornelix.core.util.coordinator.metrics.MetricsDataCoordinator
import com.lornelix.core.util.coordinator.metrics.MetricsDataCoordinatorImpl
import app.camera.state.NavigationEvent
import com.lornelix.core.util.di.Injector
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that owns the settings navigation host. Its state lives for one camera session and is
 * handled from lifecycle callbacks, LiveData observers, click listeners, an EventBus MAIN
 * subscriber and a main-thread Rx subscription.
 */
class CameraSettingsRootActivity : AppCompatActivity() {
    private lateinit var mainThreadHandler: Handler
    private lateinit var navController: NavController
    private lateinit var cameraSettingsCoordinator: CameraSettingsCoordinator
    private lateinit var viewModel: UserActionViewModel
    /**
     * Read from the timezoneOffset extra, and -1 when that extra is missing. It is passed
     * unchanged as camera_offset on each settings graph load.
     */
    private var cameraTimezoneOffset: Int = -1
    /**
     * Name of the camera currently shown. It is set by loadSettingsScreen and by OpenCamera
     * events, passed to the options navigators, and compared with cameraOnCreateName when the
     * activity finishes from the back handler.
     */
    private var cameraName: String = ""
    /**
     * Set from the cameraName extra only when all four required extras are present, and left
     * uninitialized otherwise. That is why the back handler checks isInitialized before reading
     * it.
     */
    private lateinit var cameraOnCreateName: String
    /**
     * True while the edit-value card is shown. The back handler reads and clears it in one
     * getAndSet, so a single press closes the card instead of navigating.
     */
    private val editValueCardOpen: AtomicBoolean = AtomicBoolean()
    /**
     * Same role as editValueCardOpen, for the action confirmation card.
     */
    private val confirmActionCardOpen: AtomicBoolean = AtomicBoolean()
    /**
     * Holds the screen event subscription. It is cleared in onPause and refilled in onResume, so
     * ScreenEvents reach onDisplayScreen only while the activity is resumed.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_settings_root)

        // Registration pairs with the unregister in onDestroy and lets onNavigationEvent receive
        // NavigationEvents.
        EventBus.getDefault().register(this)
        // Calling finish() does not end onCreate, so the code below still runs, and the
        // coordinator exists for onDestroy to stop.
        initTestLab()

        cameraTimezoneOffset = intent.getIntExtra("timezoneOffset", -1)
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        // The listener only logs each destination label and has no effect on navigation.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            Log.i(TAG, "onDestinationChanged()::" + destination.label)
        }

        // Scoped to this activity. The click streams observed below are how item clicks reach this
        // class.
        viewModel = ViewModelProvider(this).get(UserActionViewModel::class.java)
        viewModel.uiEvent().observe(this) { }
        mainThreadHandler = Handler(mainLooper)

        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // replaces the default back behaviour while the activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (editValueCardOpen.getAndSet(false)) {
                    hideEditTextValueCard()
                    return
                }
                if (confirmActionCardOpen.getAndSet(false)) {
                    hideActionConfirmationCard()
                    return
                }
                // Finds the fragment currently shown in the nav host: the first child of the
                // primary navigation fragment, or null when there is no host or no child.
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = if (fragments == null || fragments.isEmpty()) null else fragments.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    // A false result from onEmptyCheck keeps the user on the current screen. This
                    // is the only place in the class where that result is used.
                    if (!currentFragment.onEmptyCheck()) {
                        return
                    }
                }
                // popBackStack returns false at the graph's start destination, and only then does
                // the activity itself finish.
                if (navController.popBackStack()) {
                    return
                } else {
                    // Example: the activity starts with cameraName "Lobby" and an OpenCamera event
                    // later sets cameraName to "Lobby 2". The names differ, so the dashboard
                    // receives RESULT_CODE_REFRESH. Equal names finish without setting a result
                    // here.
                    if (this@CameraSettingsRootActivity::cameraOnCreateName.isInitialized &&
                        this@CameraSettingsRootActivity.cameraName != cameraOnCreateName) {
                        setResult(DashboardActivity.RESULT_CODE_REFRESH)
                    }
                    finish()
                }
            }
        })
        // Each click stream is routed by the screen it came from, so one item type can act
        // differently. For example, an OptionsItem navigates from settings but submits its value
        // from options.
        viewModel.settingsItemClicked().observe(this) { item -> fromSettings(item) }
        viewModel.optionsItemClicked().observe(this) { item -> fromOptions(item) }
        viewModel.viewportsItemClicked().observe(this) { item -> fromViewports(item) }
        viewModel.viewportEditItemClicked().observe(this) { item -> fromViewportEdit(item) }

        // The first screen loads only when a name extra exists. Without it, nothing is navigated
        // to here until a LoadSettings event arrives.
        if (intent.extras != null) {
            val name: String? = intent.getStringExtra("name")
            if (name != null) {
                loadSettingsScreen(name, cameraTimezoneOffset)
            }
        }

        // Runs after the first screen is requested. It reads cameraId, cameraName and both
        // permission strings, which are separate extras from the name extra used above.
        createCoordinator()
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The coordinator is assigned in onCreate even when initTestLab calls finish, so this
        // lateinit access has a value.
        cameraSettingsCoordinator.stop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this on the main thread. Only NavigationEvents.Close, matched by equality,
     * is acted on, and any other NavigationEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigationEvent(event: NavigationEvent) {
        when (event) {
            NavigationEvents.Close -> {
                // Close always requests a dashboard refresh, whereas the back path does so only
                // after a name change.
                setResult(DashboardActivity.RESULT_CODE_REFRESH)
                finish()
            }
        }
    }

    override fun onPause() {
        // clear disposes the subscription but keeps the container usable, so onResume can add a
        // new one.
        compositeDisposable.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume()::")
        hideKeyboard()
        // The stream is subscribed on the io scheduler and observed on the main thread, so
        // onDisplayScreen can touch views directly.
        compositeDisposable.add(
            CameraSettingsEvents.stream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { screenEvent ->
                    onDisplayScreen(screenEvent)
                }
        )
    }

    /**
     * Builds API-backed coordinators from the injector's context. It hands them, together with the
     * application context and a SettingsNavigation bound to this activity, to
     * CameraSettingsCoordinator.
     */
    private fun createCoordinator() {
        val appContext: Context = applicationContext
        val cameraDataCoordinator = getCameraDataCoordinator()
        val metricsDataCoordinator = getMetricsDataCoordinator()
        val settingsNavigation = SettingsNavigation(this)
        val bridgeDataCoordinator = getBridgeDataCoordinator()
        cameraSettingsCoordinator = CameraSettingsCoordinator(
            appContext,
            cameraDataCoordinator,
            metricsDataCoordinator,
            settingsNavigation,
            bridgeDataCoordinator
        )
        val cameraId = intent.getStringExtra("cameraId")
        val cameraName = intent.getStringExtra("cameraName")
        val accountPermissions = intent.getStringExtra("accountPermissions")
        val userPermissions = intent.getStringExtra("userPermissions")
        // start runs only when all four extras are non-null. If any is missing, the coordinator
        // exists but is never started and cameraOnCreateName stays unset.
        if (cameraId != null && cameraName != null && accountPermissions != null && userPermissions != null) {
            cameraOnCreateName = cameraName
            cameraSettingsCoordinator.start(
                cameraId,
                cameraName,
                accountPermissions,
                userPermissions
            )
        }
        // These two calls sit outside the null check above, so they receive the permission extras
        // as read, null included.
        viewModel.accountPermissions().a(accountPermissions)
        viewModel.userPermissions().a(userPermissions)
    }

    /**
     * Each of these three getters builds a new API and coordinator pair from the injector's
     * context on every call; nothing is cached.
     */
    private fun getCameraDataCoordinator(): CameraDataCoordinator {
        val context = Injector.getInstance().context()
        val api = CameraApi(context)
        return CameraDataCoordinatorImpl(api)
    }

    private fun getBridgeDataCoordinator(): BridgeDataCoordinator {
        val context = Injector.getInstance().context()
        val api = BridgeApi(context)
        return BridgeDataCoordinatorImpl(api)
    }

    private fun getMetricsDataCoordinator(): MetricsDataCoordinator {
        val context = Injector.getInstance().context()
        val api = MetricsApi(context)
        return MetricsDataCoordinatorImpl(api)
    }

    /**
     * Handles one ScreenEvent. getContentIfNotHandled yields null for an event already taken, and
     * that event is only logged by its peeked name and then dropped.
     */
    private fun onDisplayScreen(screenEvent: ConsumableEvent<ScreenEvent>) {
        val event = screenEvent.getContentIfNotHandled()
        if (event == null) {
            Log.w(
                TAG, "onDisplayScreen()::Already consumed " + screenEvent.peekContent().name()
            )
            return
        }
        val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
        val fragments = navHostFragment?.childFragmentManager?.fragments
        val currentFragment: Fragment? = if (fragments == null || fragments.isEmpty()) null else fragments.get(0)
        if (currentFragment is BaseCameraSettingsFragment) {

            // Before the screen changes, the current fragment gets onEmptyCheck. OpenCamera and
            // Dismiss are skipped because they do not navigate, and the check's result is not used
            // here.
            if (!(event is ScreenEvent.OpenCamera || event is ScreenEvent.Dismiss)) {
                currentFragment.onEmptyCheck()
            }
        }
        Log.d(TAG, "onDisplayScreen()::New screen: " + event.name())
        when (event) {
            is ScreenEvent.LoadSettings -> loadSettingsScreen(event.cameraName(), cameraTimezoneOffset)
            is ScreenEvent.OpenCamera -> {
                // OpenCamera closes the keyboard, the edit card and the loading overlay. It then
                // records the camera name used by the back-press comparison and the options
                // navigators.
                hideKeyboard()
                hideEditTextValueCard()
                hideAnimation()
                cameraName = event.camera().getName()
                val newName: String? = event.newName()
                if (newName != null) viewModel.setNewName(newName)
                // newName is forwarded only when present. The settings bundle is built from the
                // event value and stored before the camera is set.
                val args = SettingsBundle(event.value()).build()
                viewModel.setSettings(args)
                viewModel.setCamera(event.camera())
            }

            is ScreenEvent.Dismiss -> viewModel.setMessage(event.value())
            is ScreenEvent.Toast -> viewModel.setMessage(event.value())
            is ScreenEvent.Reset -> viewModel.reset()
            else -> {

            }
        }
    }

    /**
     * Closes the edit card and loading overlay, then navigates to the whole settings graph with
     * camera_name and camera_offset arguments. The camera is cleared to a null typed as Camera?
     * until an OpenCamera event supplies one.
     */
    private fun loadSettingsScreen(name: String, timezoneOffset: Int) {
        hideEditTextValueCard()
        hideAnimation()
        cameraName = name
        val bundle = Bundle()
        bundle.putString("camera_name", name)
        bundle.putInt("camera_offset", timezoneOffset)
        navController.navigate(R.navigation.camera_settings_nav_graph, bundle)
        viewModel.setCamera(null as Camera?)
    }

    /**
     * Routes a click from the settings list. Each navigating branch first runs onEmptyCheck on the
     * current fragment and ignores its result. Text, camera IO text and action items open a card
     * instead, and SwitchItem publishes an update directly.
     */
    private fun fromSettings(settingsItem: CameraSettingsItem) {
        Log.w(TAG, "fromSettings()::" + settingsItem.debugName())
        when (settingsItem) {
            is CameraSettingsItem.HeaderItem -> {
                // A clickable header counts as a programming error and crashes with
                // IllegalArgumentException.
                throw IllegalArgumentException("Header should not be clickable!")
            }

            is CameraSettingsItem.TextItem -> {
                // Username and password are recognised by comparing the item's name with localized
                // strings, so changing those string resources changes which card opens.
                if (settingsItem.name() == getString(R.string.CameraUsername) ||
                    settingsItem.name() == getString(R.string.CameraPassword)
                ) {
                    showEditTextPasswordCard(settingsItem)
                } else {
                    showEditTextValueCard(settingsItem)
                }
            }

            is CameraSettingsItem.CameraIOTextItem -> {
                showEditTextValueCardForCameraIOName(settingsItem)
            }

            is CameraSettingsItem.ExtendedTextItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                navController.navigate(SettingsNavigator.toExtendedText(settingsItem))
            }
            is CameraSettingsItem.SwitchItem -> {
                // The loading overlay stays until hideAnimation runs, which happens on an
                // OpenCamera or LoadSettings screen event. The switch's value is published as the
                // update.
                showLoading()
                UiEventBus.publish(UiEvent.Update(settingsItem.value()))
            }
            is CameraSettingsItem.OptionsItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                navController.navigate(SettingsNavigator.toOptions(this.cameraName, settingsItem))
            }
            is CameraSettingsItem.SubSettingsItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                navController.navigate(SettingsNavigator.toSubSettings(settingsItem))
            }
            is CameraSettingsItem.MetricsItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                // The metric is published on UiEventBus before the metrics screen is navigated to.
                UiEventBus.publish(UiEvent.Metrics(settingsItem.metric()))
                navController.navigate(SettingsNavigator.toMetrics(settingsItem))
            }
            is CameraSettingsItem.ViewportsItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                navController.navigate(SettingsNavigator.toViewports(settingsItem))
            }
            is CameraSettingsItem.MotionItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                // Navigate
                navController.navigate(SettingsNavigator.toMotion(settingsItem))
            }
            is CameraSettingsItem.ActionItem -> {
                showActionConfirmationCard(settingsItem)
            }
            is CameraSettingsItem.CameraIOItems -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                // Fills the item with the coordinator's camera IO data before it is turned into
                // navigation arguments.
                settingsItem.load(cameraSettingsCoordinator.cameraIoData())
                navController.navigate(SettingsNavigator.toCameraIO(settingsItem))
            }

            is CameraSettingsItem.CameraAlertEntry -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                navController.navigate(CameraAlertNavigator.toCameraAlert(settingsItem))
            }

            else -> {

            }
        }
    }

    /**
     * Routes a pick made on an options screen. Picks submit a value rather than navigate deeper,
     * and headers, switches and sub-settings crash as invalid here.
     */
    private fun fromOptions(settingsItem: CameraSettingsItem) {
        Log.w(TAG, "fromOptions()::" + settingsItem.debugName())
        when (settingsItem) {
            is CameraSettingsItem.HeaderItem -> {
                throw IllegalArgumentException("Header should not be clickable!")
            }
            is CameraSettingsItem.TextItem -> {
                // A TextItem here publishes its key rather than its value, and shows no loading
                // overlay.
                val key = settingsItem.key()
                UiEventBus.publish(UiEvent.Update(key))
            }
            is CameraSettingsItem.ExtendedTextItem -> {
                // Pops the options screen first, then shows the loading overlay and publishes the
                // chosen value.
                navController.popBackStack()
                showLoading()
                UiEventBus.publish(UiEvent.Update(settingsItem.value()))
            }
            is CameraSettingsItem.SwitchItem -> {
                throw IllegalArgumentException("Switch doesn't have options!")
            }
            is CameraSettingsItem.OptionsItem -> {
                navController.popBackStack()
                showLoading()
                UiEventBus.publish(UiEvent.Update(settingsItem.value()))
            }
            is CameraSettingsItem.SubSettingsItem -> {
                throw IllegalArgumentException("Sub-settings are read-only!")
            }
            else -> {

            }
        }
    }

    /**
     * Only CompositeItem clicks on the viewports screen act; every other item type is ignored.
     */
    private fun fromViewports(settingsItem: CameraSettingsItem) {
        Log.w(TAG, "fromViewports()::" + settingsItem.debugName())
        when (settingsItem) {
            is CameraSettingsItem.CompositeItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                navController.navigate(CompositeNavigator.toComposite(settingsItem))
            }

            else -> {

            }

        }
    }

    /**
     * ExtendedTextItem and OptionsItem open the viewport edit screens. The options variant also
     * passes the current cameraName.
     */
    private fun fromViewportEdit(settingsItem: CameraSettingsItem) {
        Log.w(TAG, "fromViewportEdit()::" + settingsItem.debugName())
        when (settingsItem) {
            is CameraSettingsItem.ExtendedTextItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                navController.navigate(ViewportNavigator.toViewportEdit(settingsItem))
            }

            is CameraSettingsItem.OptionsItem -> {
                val navHostFragment: Fragment? = supportFragmentManager.primaryNavigationFragment
                val fragments = navHostFragment?.childFragmentManager?.fragments
                val currentFragment: Fragment? = fragments?.get(0)
                if (currentFragment is BaseCameraSettingsFragment) {
                    currentFragment.onEmptyCheck()
                }
                navController.navigate(
                    ViewportNavigator.toViewportEditOptions(
                        this.cameraName,
                        settingsItem
                    )
                )
            }

            else -> {

            }
        }
    }

    /**
     * The overlay shares view_setting_dim with both cards, so hideAnimation also removes the
     * dimming behind an open card.
     */
    private fun showLoading() {
        findViewById<View>(R.id.view_setting_dim).visibility = View.VISIBLE
        val loadingImageView = findViewById<AnimatedImageView>(R.id.iv_settings_loading)
        loadingImageView.visibility = View.VISIBLE
        loadingImageView.start()
    }

    private fun hideAnimation() {
        val loadingImageView = findViewById<AnimatedImageView>(R.id.iv_settings_loading)
        loadingImageView.stop()
        loadingImageView.visibility = View.INVISIBLE
        findViewById<View>(R.id.view_setting_dim).visibility = View.INVISIBLE
    }

    /**
     * Resets the flag, hides the dim view, and calls restore(true) on the save button after its
     * loading animation. It then runs the MotionLayout back to its start state, whichever card
     * transition was set last.
     */
    private fun hideEditTextValueCard() {
        editValueCardOpen.set(false)
        findViewById<View>(R.id.view_setting_dim).visibility = View.INVISIBLE
        val editButton = findViewById<LoadingButtonView>(R.id.btn_update_setting_value)
        editButton.restore(true)
        findViewById<MotionLayout>(R.id.container_root_camera_settings).transitionToStart()
    }

    /**
     * Unlike hideEditTextValueCard, this leaves the buttons untouched and only resets the flag,
     * dim view and MotionLayout state.
     */
    private fun hideActionConfirmationCard() {
        confirmActionCardOpen.set(false)
        findViewById<View>(R.id.view_setting_dim).visibility = View.INVISIBLE
        findViewById<MotionLayout>(R.id.container_root_camera_settings).transitionToStart()
    }

    /**
     * Opens the edit card for username or password. It marks the card open, dims the screen, sets
     * the field type and prefilled value, and registers the three error messages the field can
     * report.
     */
    private fun showEditTextPasswordCard(item: CameraSettingsItem.TextItem) {
        editValueCardOpen.set(true)
        findViewById<View>(R.id.view_setting_dim).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_setting_options_name).text = item.name()
        findViewById<RoundedEditField>(R.id.edit_setting_value).setFieldType(5)
        // The field is prefilled from SettingsValueStore under the item's key, so the last saved
        // value reappears.
        findViewById<RoundedEditField>(R.id.edit_setting_value)
            .setText(SettingsValueStore.load(item.key(), applicationContext))

        findViewById<RoundedEditField>(R.id.edit_setting_value).setFirstError(
            getString(R.string.ShouldNotContainComma))
        findViewById<RoundedEditField>(R.id.edit_setting_value).setSecondError(
            getString(R.string.ShouldNotContainSpace))
        findViewById<RoundedEditField>(R.id.edit_setting_value).setError(
            getString(R.string.ShouldNotContainSpaceAndComma))


        val editButton = findViewById<LoadingButtonView>(R.id.btn_update_setting_value)
        // The listener is replaced each time a card opens, so the shared button always saves the
        // item of the latest card.
        editButton.setOnClickListener { view -> onPasswordSaveClicked(item, view) }
        // The transition pair is set before the duration and the run because setTransitionDuration
        // and transitionToEnd act on the MotionLayout's current transition.
        findViewById<MotionLayout>(R.id.container_root_camera_settings)
            .setTransition(R.id.update_start_set, R.id.update_end_set)
        findViewById<MotionLayout>(R.id.container_root_camera_settings)
            .setTransitionDuration(resources.getInteger(R.integer.motion_card_transition_duration_ms))
        findViewById<MotionLayout>(R.id.container_root_camera_settings).transitionToEnd()
    }

    private fun showEditTextValueCard(item: CameraSettingsItem.TextItem) {
        editValueCardOpen.set(true)
        findViewById<View>(R.id.view_setting_dim).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_setting_options_name).text = item.name()
        // Secure items get a different field type from plain ones, and this card registers no
        // error messages.
        if (item.isSecure()) {
            findViewById<RoundedEditField>(R.id.edit_setting_value).setFieldType(3)
        } else {
            findViewById<RoundedEditField>(R.id.edit_setting_value).setFieldType(1)
        }
        findViewById<RoundedEditField>(R.id.edit_setting_value)
            .setText(SettingsValueStore.load(item.key(), applicationContext))
        val editButton = findViewById<LoadingButtonView>(R.id.btn_update_setting_value)
        editButton.setOnClickListener { view -> onEditValueSaveClicked(item, view) }
        findViewById<MotionLayout>(R.id.container_root_camera_settings)
            .setTransition(R.id.update_start_set, R.id.update_end_set)
        findViewById<MotionLayout>(R.id.container_root_camera_settings)
            .setTransitionDuration(resources.getInteger(R.integer.motion_card_transition_duration_ms))
        findViewById<MotionLayout>(R.id.container_root_camera_settings).transitionToEnd()
    }

    private fun showEditTextValueCardForCameraIOName(item: CameraSettingsItem.CameraIOTextItem) {
        editValueCardOpen.set(true)
        findViewById<View>(R.id.view_setting_dim).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_setting_options_name).text = item.title()
        // Editable IO items get their own field type plus setDecimalRange(1, 180); non-editable
        // ones fall back to the plain type.
        if (item.isEditable()) {
            findViewById<RoundedEditField>(R.id.edit_setting_value).setFieldType(4)
            findViewById<RoundedEditField>(R.id.edit_setting_value).setDecimalRange(1, 180)
        } else {
            findViewById<RoundedEditField>(R.id.edit_setting_value).setFieldType(1)
        }
        // The prefill lookup uses the item's value, not a key, in SettingsValueStore.
        findViewById<RoundedEditField>(R.id.edit_setting_value)
            .setText(SettingsValueStore.load(item.value(), applicationContext))
        val editButton = findViewById<LoadingButtonView>(R.id.btn_update_setting_value)
        editButton.setOnClickListener { view -> onCameraIOSaveClicked(item, view) }
        findViewById<MotionLayout>(R.id.container_root_camera_settings)
            .setTransition(R.id.update_start_set, R.id.update_end_set)
        findViewById<MotionLayout>(R.id.container_root_camera_settings)
            .setTransitionDuration(resources.getInteger(R.integer.motion_card_transition_duration_ms))
        findViewById<MotionLayout>(R.id.container_root_camera_settings).transitionToEnd()
    }

    private fun onPasswordSaveClicked(item: CameraSettingsItem.TextItem, btn: View) {

        // Nothing happens until the field reports valid input; the card stays open and the button
        // stays idle.
        if(!findViewById<RoundedEditField>(R.id.edit_setting_value).isValid()){
            return
        }
        val editButton = findViewById<LoadingButtonView>(R.id.btn_update_setting_value)
        editButton.startAnimation()
        hideKeyboard()
        // Surrounding whitespace is trimmed before saving, so " admin " is stored as "admin", and
        // then the key is published. The card stays open with the button animating until a screen
        // event closes it.
        SettingsValueStore.save(
            item.key(),
            findViewById<RoundedEditField>(R.id.edit_setting_value).text.toString().trim()
        )
        UiEventBus.publish(UiEvent.Update(item.key()))

    }

    private fun onCameraIOSaveClicked(item: CameraSettingsItem.CameraIOTextItem, btn: View) {

        if(!findViewById<RoundedEditField>(R.id.edit_setting_value).isValid()){
            return
        }
        hideKeyboard()
        // Saves through the item's own save handler instead of SettingsValueStore. It closes the
        // card at once, with no loading animation and no UiEventBus update.
        item.saveHandler()
            .save(findViewById<RoundedEditField>(R.id.edit_setting_value).text.toString().trim())
        hideEditTextValueCard()
    }

    /**
     * Same flow as onPasswordSaveClicked but without the isValid gate: any text is trimmed,
     * stored, and its key published.
     */
    private fun onEditValueSaveClicked(item: CameraSettingsItem.TextItem, btn: View) {
        val editButton = findViewById<LoadingButtonView>(R.id.btn_update_setting_value)
        editButton.startAnimation()
        hideKeyboard()
        SettingsValueStore.save(
            item.key(),
            findViewById<RoundedEditField>(R.id.edit_setting_value).text.toString().trim()
        )
        UiEventBus.publish(UiEvent.Update(item.key()))
    }

    /**
     * Opens the confirmation card with the action's title and wires both buttons. It uses the
     * confirm transition pair rather than the update pair.
     */
    private fun showActionConfirmationCard(item: CameraSettingsItem.ActionItem) {
        confirmActionCardOpen.set(true)
        findViewById<View>(R.id.view_setting_dim).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_settings_confirm_action).text = item.title()
        val yesButton = findViewById<LoadingButtonView>(R.id.btn_settings_confirm_action_yes)
        yesButton.setOnClickListener { view -> onActionConfirmClicked(view) }
        val noButton = findViewById<LoadingButtonView>(R.id.btn_settings_confirm_action_no)
        noButton.setOnClickListener { view -> onActionCancelClicked(view) }
        findViewById<MotionLayout>(R.id.container_root_camera_settings)
            .setTransition(R.id.confirm_start_set, R.id.confirm_end_set)
        findViewById<MotionLayout>(R.id.container_root_camera_settings)
            .setTransitionDuration(resources.getInteger(R.integer.motion_card_transition_duration_ms))
        findViewById<MotionLayout>(R.id.container_root_camera_settings).transitionToEnd()
    }

    private fun onActionConfirmClicked(btn: View) {
        val yesButton = findViewById<LoadingButtonView>(R.id.btn_settings_confirm_action_yes)
        yesButton.startAnimation()
        // Confirming only animates the yes button and publishes UiEvent.Ignore. The card stays up
        // until back or cancel closes it.
        UiEventBus.publish(UiEvent.Ignore)
    }

    private fun onActionCancelClicked(btn: View) {
        hideActionConfirmationCard()
    }

    private fun hideKeyboard() {
        val imm: InputMethodManager =
            this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        // Uses the focused view's window token, or null when no view has focus.
        imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
    }

    // Closes the screen when running in a test lab environment.
    private fun initTestLab() {
        if (TestLabChecker.isTestLab(this)) {
            finish()
        }
    }

    companion object {
        /**
         * Log tag shared by all log calls in this activity.
         */
        private const val TAG: String = "CameraSettingsActivity"

    }
}
