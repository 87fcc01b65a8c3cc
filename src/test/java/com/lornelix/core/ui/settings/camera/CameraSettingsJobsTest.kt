package com.lornelix.core.ui.settings.camera

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.camera.state.CameraSelection
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import navigation.NavigationDispatcher
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenTextField
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.core.ui.settings.OptionsFragment
import com.lornelix.core.util.Result3
import androidx.lifecycle.ViewModelProvider
import com.lornelix.core.ui.settings.camera.view.CameraPasswordFragment
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragment
import com.lornelix.hanwha.android.R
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
 * Issue 15: a camera's settings, opened as the dashboard's camera row opens them
 * (CameraSelection.Selected → CameraSettingsActivity, camera_settings_nav_graph), against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CameraSettingsJobsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun generalSettingsRefuseAnEmptyNameThenRenameTurnOffAndDelete() {
        val activity = openSettings("cam-front", "Front Door")
        val home = screen(activity) as CameraSettingsHomeFragment
        val view = home.requireView()
        AppSession.waitFor(8_000) { texts(view).containsAll(listOf("America/Los_Angeles", "*******", "30 Days", "Classroom")) }
        assertTrue(texts(view).toString(), texts(view).containsAll(listOf("America/Los_Angeles", "*******", "30 Days", "Classroom")))

        // An empty name goes to the server, which refuses it; the error shows and the name stays.
        submit(view.findViewById(R.id.name), "")
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Front Door", camera("cam-front").get("name").asString)

        submit(view.findViewById(R.id.name), "Front Entrance")
        assertTrue(AppSession.waitFor { camera("cam-front").get("name").asString == "Front Entrance" })
        assertTrue(AppSession.waitFor { view.findViewById<EenToolbar>(R.id.toolbar).headerText == "Front Entrance" })

        // Camera on/off
        AppSession.clickText(view, "Camera on")
        assertTrue(AppSession.waitFor { !camera("cam-front").get("on").asBoolean })

        // Delete, confirmed in the dialog, closes the screen
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        screen(activity).requireView().findViewById<View>(R.id.delete).performClick()
        AppSession.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Delete).uppercase())
        assertTrue(AppSession.waitFor { activity.isFinishing })
        assertEquals(null, AppSession.server.state().get("cameras", "cam-front"))
    }

    @Test
    fun videoQualityPicksAnotherPreviewResolution() {
        val activity = openSettings("cam-front", "Front Door")
        val view = screen(activity).requireView()
        assertTrue(AppSession.waitFor(8_000) { texts(view).contains("640x360") })
        AppSession.clickText(view, "640x360")
        assertTrue(AppSession.waitFor { (screen(activity) as? OptionsFragment)?.isResumed == true })
        val options = screen(activity).requireView()
        AppSession.waitFor(3_000) { texts(options).contains("1280x720") }
        assertTrue(texts(options).toString(), texts(options).containsAll(listOf("320x180", "640x360", "1280x720")))
        AppSession.clickText(options, "1280x720")
        assertTrue(AppSession.waitFor { activeSetting("preview_resolution") == "1280x720" })
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        val home = screen(activity).requireView()
        assertTrue(AppSession.waitFor { texts(home).contains("1280x720") })
    }

    @Test
    fun credentialsSaveUsernameThenPasswordFromItsScreen() {
        val activity = openSettings("cam-front", "Front Door")
        val view = screen(activity).requireView()
        assertTrue(AppSession.waitFor(8_000) { texts(view).contains("*******") })
        submit(view.findViewById(R.id.username), "operator")
        assertTrue(AppSession.waitFor { setting("username") == "operator" })
        // The screen reads the camera again after an update; the password row opens with the name it holds.
        val model = ViewModelProvider(
            screen(activity).findNavController().getBackStackEntry(R.id.camera_settings_nav_graph),
            CameraSettingsViewModel.Factory,
        )[CameraSettingsViewModel::class.java]
        assertTrue(AppSession.waitFor { (model.cameraStateLive.value as? Result3.Success)?.data?.settings?.username == "operator" })

        AppSession.clickText(view, "*******")
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraPasswordFragment)?.isResumed == true })
        val passwordScreen = screen(activity).requireView()
        edit(passwordScreen.findViewById(R.id.cameraPassword))!!.setText("n3w-secret")
        passwordScreen.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor { setting("password") == "n3w-secret" })
        assertEquals("operator", setting("username"))
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        assertTrue(AppSession.waitFor { texts(screen(activity).requireView()).contains("**********") })
    }

    @Test
    fun cloudRetentionShowsTheDaysAndTheDemoUserMayChangeThem() {
        val activity = openSettings("cam-front", "Front Door")
        val view = screen(activity).requireView()
        assertTrue(AppSession.waitFor(8_000) { texts(view).contains("30 Days") })
        assertTrue(SessionManager.permissionSummary.canEditRetention())
        AppSession.clickText(view, "30 Days")
        assertTrue(AppSession.waitFor { (screen(activity) as? OptionsFragment)?.isResumed == true })
        val options = screen(activity).requireView()
        AppSession.waitFor(3_000) { texts(options).contains("60 Days") }
        AppSession.clickText(options, "60 Days")
        assertTrue(AppSession.waitFor { setting("cloud_retention_days") == "60" })
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        assertTrue(AppSession.waitFor { texts(screen(activity).requireView()).contains("60 Days") })
    }

    private fun setting(key: String) = AppSession.server.state().get("cameraSettings", "cam-front")
        .getAsJsonObject("settings").get(key)?.asString

    private fun activeSetting(key: String) = AppSession.server.state().get("cameraSettings", "cam-front")
        .getAsJsonObject("active_settings").getAsJsonObject(key).get("v").asString

    /** Opens the dashboard's cameras and starts the settings activity as the camera's row asks for it. */
    private fun openSettings(cameraId: String, cameraName: String): CameraSettingsActivity {
        val main = AppSession.start().get()
        assertTrue(AppSession.logIn(main, "demo@example.com", "demo-password"))
        AppSession.clickText(main.window.decorView, main.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(main, R.id.moreDialog))
        val more = host(main).childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
        AppSession.clickText(more.requireView(), main.getString(R.string.Dashboard))
        assertTrue(AppSession.waitForDestination(main, R.id.dashboardHomeFragment))
        val dashboard = host(main).childFragmentManager.fragments.last().requireView()
        assertTrue(AppSession.waitFor { texts(dashboard).contains(cameraName) })
        // The intent the dashboard's camera row launches (DashboardCamerasFragment.openCameraDetails).
        val intent = NavigationDispatcher.createIntent(main, CameraSelection.Selected(cameraId, cameraName))!!
        val activity = Robolectric.buildActivity(CameraSettingsActivity::class.java, intent).setup().get()
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        return activity
    }

    private fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

    private fun screen(activity: CameraSettingsActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last()

    private fun camera(id: String) = AppSession.server.state().get("cameras", id)

    private fun texts(view: View) = AppSession.visibleTexts(view)

    /** Types [text] into the field and presses the keyboard's Done, as the user submits it. */
    private fun submit(field: EenTextField, text: String) {
        field.performClick()
        val input = edit(field)!!
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    private fun edit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g ->
        (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) }
    }
}
