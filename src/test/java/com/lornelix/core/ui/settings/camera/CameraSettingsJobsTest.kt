package com.lornelix.core.ui.settings.camera

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.camera.state.CameraSelection
import com.lornelix.core.MainActivity
import navigation.NavigationDispatcher
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenTextField
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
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
        fun edit(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) }
        }
        val input = edit(field)!!
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }
}
