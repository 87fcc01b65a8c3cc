package com.lornelix.core.ui.settings.camera

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.camera.state.CameraSelection
import com.google.gson.JsonObject
import com.lornelix.core.ui.dashboard.currentFragment
import com.lornelix.core.ui.dashboard.openDashboard
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.settings.MultiSelectionFragment
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragment
import com.lornelix.core.ui.settings.camera.view.io.CameraIOSettingsFragment
import com.lornelix.core.util.Result3
import com.lornelix.hanwha.android.R
import navigation.NavigationDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Issue 15, job 4: a camera's I/O ports, from its settings' Inputs row (camera_settings_nav_graph's
 * actionCameraIOFragment) against the stand-in, which makes them from the camera's v3 io.ports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CameraIoSettingsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun renameAnInputAndSendItsAlertsToOneUser() {
        val activity = openSettings()
        var io = openInputs(activity)
        assertTrue(texts(io).toString(), texts(io).containsAll(listOf("Door contact", "Enable camera Input 1", "All")))

        // The name is edited in its dialog; alerts on, then "Who": only Jamie Lee instead of everyone.
        AppSession.clickText(io, "Door contact")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.input_dialog_value).setText("Back door")
        dialog.findViewById<View>(R.id.input_dialog_save).performClick()
        io.findViewById<View>(R.id.switch_alert).performClick()
        io.findViewById<View>(R.id.whoContainer).performClick()
        assertTrue(AppSession.waitFor { (screen(activity) as? MultiSelectionFragment)?.isResumed == true })
        val users = screen(activity).requireView()
        assertTrue(AppSession.waitFor { texts(users).contains("Jamie Lee") })
        AppSession.clickText(users, "All")
        AppSession.clickText(users, "Jamie Lee")
        (screen(activity) as MultiSelectionFragment).onBackClick()
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraIOSettingsFragment)?.isResumed == true })
        io = screen(activity).requireView()
        AppSession.waitFor(5_000) { texts(io).containsAll(listOf("Back door", "Jamie Lee")) }
        assertTrue(texts(io).toString(), texts(io).containsAll(listOf("Back door", "Jamie Lee")))

        // A new alert's schedule is the whole day, from 00:00 to 00:00: the screen refuses to save a schedule that
        // does not end after it starts, and sends nothing. Work hours (09:00 to 17:00) are saved.
        io.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.AlertCustomHoursValidationError) })
        assertEquals("Door contact", port().get("name").asString)
        io.findViewById<Spinner>(R.id.spinner_when).setSelection(1)
        assertTrue(AppSession.waitFor { model(activity).ioItemsStateLive.value?.first()?.schedule?.whenCodeName == "work" })
        io.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor { port().get("name").asString == "Back door" })
        assertTrue(AppSession.waitFor { settings().getAsJsonObject("alert_notifications")?.get("io-1")?.toString() == "[\"u-jamie\"]" })
        assertFalse(settings().getAsJsonObject("alert_modes").has("io-1"))
        assertEquals("Back door", settings().getAsJsonObject("camera_io_input_config").getAsJsonObject("io-1").get("username").asString)
        assertTrue(AppSession.server.state().get("cameraSettings", "cam-front").getAsJsonObject("schedules").has("csIO_io-1"))

        // Opened again once the settings have read the camera anew, the screen shows it all as the camera holds it.
        assertTrue(AppSession.waitFor { (model(activity).cameraStateLive.value as? Result3.Success)?.data?.settings?.alertNotifications?.containsKey("io-1") == true })
        io = openInputs(activity)
        assertTrue(texts(io).toString(), texts(io).containsAll(listOf("Back door", "Jamie Lee")))
        assertTrue(io.findViewById<View>(R.id.alerts_view).isShown)
    }

    private fun model(activity: CameraSettingsActivity) = ViewModelProvider(
        screen(activity).findNavController().getBackStackEntry(R.id.camera_settings_nav_graph),
        CameraSettingsViewModel.Factory,
    )[CameraSettingsViewModel::class.java]

    private fun port(): JsonObject =
        AppSession.server.state().get("cameras", "cam-front").getAsJsonObject("io").getAsJsonArray("ports")[0].asJsonObject

    private fun settings(): JsonObject =
        AppSession.server.state().get("cameraSettings", "cam-front").getAsJsonObject("settings")

    /** The dashboard's camera row starts the settings activity with this intent (DashboardCamerasFragment). */
    private fun openSettings(): CameraSettingsActivity {
        val main = openDashboard()
        assertTrue(AppSession.waitFor { texts(currentFragment(main).requireView()).contains("Front Door") })
        val intent = NavigationDispatcher.createIntent(main, CameraSelection.Selected("cam-front", "Front Door"))!!
        val activity = Robolectric.buildActivity(CameraSettingsActivity::class.java, intent).setup().get()
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        return activity
    }

    /** The settings home's Inputs row, once the camera has come; returns the I/O screen's view with its rows bound. */
    private fun openInputs(activity: CameraSettingsActivity): View {
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        val inputs = screen(activity).requireView().findViewById<View>(R.id.ioInputs)
        // The row is in the layout from the start; it gets its click once the camera has come.
        assertTrue(AppSession.waitFor { model(activity).cameraStateLive.value is Result3.Success && inputs.isShown })
        AppSession.clickText(inputs, activity.getString(R.string.Inputs))
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraIOSettingsFragment)?.isResumed == true })
        val view = screen(activity).requireView()
        assertTrue(AppSession.waitFor { (view.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount ?: 0) > 0 && texts(view).isNotEmpty() })
        return view
    }

    private fun screen(activity: CameraSettingsActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    private fun texts(view: View) = AppSession.visibleTexts(view)
}
