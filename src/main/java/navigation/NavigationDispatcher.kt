package navigation

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import app.camera.state.CameraListItem
import app.camera.state.CameraSelection
import app.camera.state.Navigation
import app.camera.state.NavigationEvent
import app.camera.state.Picker
import app.camera.state.VideoRequest
import com.lornelix.core.MainActivity
import com.lornelix.core.app.analytics.events.LayoutEvents
import com.lornelix.core.app.analytics.events.MasterAccountEvents
import com.lornelix.core.component.select.SelectActivity
import com.lornelix.core.navigation.route.AccountNavigation
import com.lornelix.core.navigation.route.LoginNavigation
import com.lornelix.core.navigation.route.MasterNavigation
import com.lornelix.core.network.ActivityLifecycleAdapter
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragmentArgs
import com.lornelix.core.util.navigation.destination.HomeDestination
import java.lang.ref.WeakReference

/**
 * Routes [NavigationEvent]s to their screens:
 * - [CameraListItem.CameraItem] opens the camera in HistoryBrowserActivity,
 * - [CameraSelection.Selected] opens CameraSettingsActivity for that camera,
 * - [Picker.PickerOptions] opens SelectActivity,
 * - [VideoRequest.OpenVideo] opens the video player activity with its VideoActivityArgs,
 * - [HomeDestination] (side menu) opens its home-graph action in MainActivity,
 * - the routes after the older login screens' login or logout (account, master, login) start MainActivity afresh,
 *   whose welcome screen opens the session's home (or the login), then follows the deep link if any,
 * - [Navigation.Back] goes back in the activity.
 * Other events have no screen and are ignored.
 *
 * Without a context the event goes to the activity in front, which [register] keeps track of.
 */
object NavigationDispatcher {

    private const val TAG = "NavigationDispatcher"

    /**
     * The player screen that VideoActivityArgs belong to, and the extra holding those args.
     */
    const val VIDEO_ACTIVITY = "com.lornelix.core.ui.video.VideoActivity"
    const val EXTRA_VIDEO_ARGS = "args"

    /**
     * The camera screens, named by class so that the dispatcher (which MainActivity needs) builds
     * without them; the extras are the ones HistoryBrowserActivity reads.
     */
    const val HISTORY_BROWSER_ACTIVITY = "com.lornelix.core.ui.history_browser.HistoryBrowserActivity"
    const val CAMERA_SETTINGS_ACTIVITY = "com.lornelix.core.ui.settings.camera.CameraSettingsActivity"
    private const val EXTRA_CAMERA_ID = "cameraId"
    private const val EXTRA_CAMERA_TIMEZONE = "cameraTimezone"
    private const val EXTRA_CAMERA_NAME = "cameraName"
    private const val EXTRA_HISTORY_AVAILABLE = "historyAvailable"
    private const val EXTRA_LIVE_AVAILABLE = "liveAvailable"
    private const val EXTRA_COMPOSITE_ID = "composite_id"
    private const val EXTRA_TIMESTAMP = "timestamp"

    private var currentActivity: WeakReference<Activity>? = null

    /**
     * An activity counts as current from its creation or resume until another one is resumed or
     * it is destroyed, so an activity receiving onNewIntent (paused at that moment) still counts.
     */
    private val activityTracker = object : ActivityLifecycleAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            currentActivity = WeakReference(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = WeakReference(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity?.get() === activity) currentActivity = null
        }
    }

    /**
     * Called once from the Application so events dispatched without a context find the activity
     * in front.
     */
    fun register(application: Application) {
        application.unregisterActivityLifecycleCallbacks(activityTracker)
        application.registerActivityLifecycleCallbacks(activityTracker)
    }

    /**
     * Routes [event] from [context], or from the current activity when no context is given. With
     * neither, the event is dropped.
     */
    fun dispatch(event: NavigationEvent, context: Context? = null) {
        val from = context ?: currentActivity?.get()
        if (from == null) {
            Log.w(TAG, "dispatch():: no activity for ${event.javaClass.simpleName}")
            return
        }
        when (event) {
            is Navigation.Back -> back(from)
            else -> createIntent(from, event)?.let { start(from, it) }
        }
    }

    /**
     * Same routing as [dispatch] from the current activity.
     */
    fun navigate(event: NavigationEvent) = dispatch(event)

    /**
     * Opens the picker for [options] through [launcher], so the caller receives the SelectEvent
     * result.
     */
    fun launchPicker(
        options: Picker.PickerOptions,
        context: Context,
        launcher: ActivityResultLauncher<Intent>,
    ) {
        createIntent(context, options)?.let { launcher.launch(it) }
    }

    /**
     * The intent opening the screen of [event], or null when the event opens no activity.
     */
    fun createIntent(context: Context, event: NavigationEvent): Intent? = when (event) {
        is CameraListItem.CameraItem -> Intent().setClassName(context, HISTORY_BROWSER_ACTIVITY).apply {
            putExtra(EXTRA_CAMERA_ID, event.cameraId)
            putExtra(EXTRA_CAMERA_TIMEZONE, event.timeZoneOffsetSeconds)
            putExtra(EXTRA_CAMERA_NAME, event.name)
            putExtra(EXTRA_HISTORY_AVAILABLE, event.canViewHistoric)
            putExtra(EXTRA_LIVE_AVAILABLE, event.canViewLive)
            event.viewportId?.let { putExtra(EXTRA_COMPOSITE_ID, it) }
            event.timestamp?.let { putExtra(EXTRA_TIMESTAMP, it) }
        }

        is CameraSelection.Selected -> Intent().setClassName(context, CAMERA_SETTINGS_ACTIVITY).putExtras(
            CameraSettingsHomeFragmentArgs(event.cameraId, event.cameraName, event.description).toBundle()
        )

        is Picker.PickerOptions -> Intent(context, SelectActivity::class.java).apply {
            putExtra("title", event.title)
            putExtra("keys", event.keys)
            putExtra("values", event.values)
            putExtra("index", event.initialIndex)
        }

        is VideoRequest.OpenVideo -> Intent()
            .setComponent(ComponentName(context, VIDEO_ACTIVITY))
            .putExtra(EXTRA_VIDEO_ARGS, event.args)

        is HomeDestination -> Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtras(event.directions.arguments)
            .putExtra(HomeDestination.EXTRA_ACTION_ID, event.directions.actionId)

        is AccountNavigation.Route -> homeIntent(context, event.deepLink)
        is LayoutEvents.LayoutEvent -> homeIntent(context, event.deepLink)
        is MasterNavigation, is MasterAccountEvents, is LoginNavigation -> homeIntent(context, null)

        else -> null
    }

    private fun homeIntent(context: Context, deepLink: Uri?) = Intent(context, MainActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .setData(deepLink)

    private fun start(context: Context, intent: Intent) {
        // Starting from a context that is not an activity needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun back(context: Context) {
        when (context) {
            is ComponentActivity -> context.onBackPressedDispatcher.onBackPressed()
            is Activity -> context.finish()
        }
    }
}
