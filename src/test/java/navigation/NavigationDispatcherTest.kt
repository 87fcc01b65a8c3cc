/*
 * These tests check where NavigationDispatcher sends camera list items and camera selections.
 * dispatch starts the history browser with the camera's extras, and createIntent targets camera
 * settings with extras that the settings fragment's args can read. After register, navigate needs
 * no context: it starts from the activity in front and drops the event when none is.
 */
package navigation

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.camera.state.CameraListItem
import app.camera.state.CameraSelection
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A plain Application replaces the app's own, so none of the app's startup code runs in these
 * tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationDispatcherTest {

    @Test
    fun cameraItemOpensHistoryBrowserWithTheCameraExtras() {
        // setup() takes the activity through create, start and resume, so it can start activities.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        NavigationDispatcher.dispatch(
            CameraListItem.CameraItem(cameraId = "cam1", timeZoneOffsetSeconds = 3600, name = "Door", canViewHistoric = true),
            activity,
        )

        // Robolectric records the intent given to startActivity without launching it.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, started.component?.className)
        assertEquals("cam1", started.getStringExtra("cameraId"))
        // The defaults passed to the getters differ from the expected values, so a missing extra
        // fails the assertion; the same holds for the false default below.
        assertEquals(3600, started.getIntExtra("cameraTimezone", 0))
        assertEquals("Door", started.getStringExtra("cameraName"))
        assertTrue(started.getBooleanExtra("historyAvailable", false))
    }

    @Test
    fun cameraSelectionOpensCameraSettingsWithArgsTheScreenReads() {
        val intent = NavigationDispatcher.createIntent(
            ApplicationProvider.getApplicationContext(),
            CameraSelection.Selected("cam2", "Lobby", "SERIAL-1"),
        )!!

        assertEquals(NavigationDispatcher.CAMERA_SETTINGS_ACTIVITY, intent.component?.className)
        // Reading the extras through fromBundle checks the keys the screen really uses, and
        // data-class equality compares all three fields.
        val args = CameraSettingsHomeFragmentArgs.fromBundle(intent.extras!!)
        assertEquals(CameraSettingsHomeFragmentArgs("cam2", "Lobby", "SERIAL-1"), args)
    }

    @Test
    fun eventWithoutContextGoesToTheActivityInFrontAndIsDroppedWhenNoneIs() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        // Registering on the application lets navigate find an activity without being handed a
        // context.
        NavigationDispatcher.register(application)
        val controller = Robolectric.buildActivity(Activity::class.java).setup()

        NavigationDispatcher.navigate(CameraListItem.CameraItem(cameraId = "cam3"))
        assertEquals(
            NavigationDispatcher.HISTORY_BROWSER_ACTIVITY,
            shadowOf(controller.get()).nextStartedActivity.component?.className,
        )

        // Pausing, stopping and destroying the activity leaves no activity in front.
        controller.pause().stop().destroy()
        NavigationDispatcher.navigate(CameraListItem.CameraItem(cameraId = "cam4"))
        // Nothing is started, even from the application context, so the event was dropped.
        assertNull(shadowOf(application).nextStartedActivity)
    }
}
