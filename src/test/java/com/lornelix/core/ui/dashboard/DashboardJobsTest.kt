package com.lornelix.core.ui.dashboard

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.dashboard.home.DashboardHomeFragment
import com.lornelix.core.ui.dashboard.home.HomeFragmentDirections
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import androidx.core.os.bundleOf
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Issue 10: the dashboard's jobs, reached from the More menu's Dashboard entry, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DashboardJobsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun camerasTabListsSearchesAndTurnsACameraOff() {
        val activity = openDashboard()
        val home = currentFragment(activity) as DashboardHomeFragment
        assertTrue(AppSession.waitFor { texts(home).containsAll(listOf("Front Door", "Lobby", "Parking Lot", "Warehouse")) })

        // The toolbar's search reaches the cameras tab, which asks the server with q=.
        home.onSearchValueChange("lob")
        assertTrue(AppSession.waitFor { texts(home).contains("Lobby") && !texts(home).contains("Front Door") })

        // The camera long-press dialog's "turn off" result, as its row sends it.
        home.childFragmentManager.setFragmentResult("long_press_preview_dialog_key", bundleOf("turn_off_camera_action" to "cam-lobby"))
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == "Camera turned off" })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/cameras:bulkUpdate") })
        assertEquals(false, AppSession.server.state().get("cameras", "cam-lobby").get("on")?.asBoolean)
    }

    @Test
    fun bridgesTabRestartsABridgeAndTurnsAllItsCamerasOffAndOn() {
        val activity = openDashboard()
        val home = currentFragment(activity) as DashboardHomeFragment
        assertTrue(AppSession.waitFor { texts(home).contains("Main Bridge") })

        // The long-press bridge dialog's options come back as its fragment result.
        val dialogResult = "long_press_bridge_dialog_key"
        home.childFragmentManager.setFragmentResult(dialogResult, bundleOf("turn_off_all_cameras_action" to "br-demo"))
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.CamerasTurnedOff) })
        listOf("cam-front", "cam-lobby", "cam-parking").forEach {
            assertEquals(false, AppSession.server.state().get("cameras", it).get("on").asBoolean)
        }
        assertEquals(true, AppSession.server.state().get("cameras", "cam-harbor-gate").get("on")?.asBoolean ?: true)

        home.childFragmentManager.setFragmentResult(dialogResult, bundleOf("turn_on_all_cameras_action" to "br-demo"))
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.CamerasTurnedOn) })
        assertEquals(true, AppSession.server.state().get("cameras", "cam-warehouse").get("on").asBoolean)

        home.childFragmentManager.setFragmentResult(dialogResult, bundleOf("reset_bridge_action" to "br-demo"))
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.BridgeRestarted) })
        assertTrue(AppSession.server.state().get("bridges", "br-demo").has("lastRestartTimestamp"))
    }

    @Test
    fun addBridgeRefusesAnEmptyNameThenAddsTheBridge() {
        val activity = openDashboard()
        AppSession.nav(activity).navigate(HomeFragmentDirections.addBridge())
        assertTrue(AppSession.waitForDestination(activity, R.id.addBridgeFragment))
        val screen = currentFragment(activity).requireView()

        // How-to-install help opens from the form.
        screen.findViewById<View>(R.id.how_to_install).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.howToInstallBridgeFragment))
        AppSession.nav(activity).popBackStack()
        assertTrue(AppSession.waitForDestination(activity, R.id.addBridgeFragment))

        val before = AppSession.server.state().list("bridges").size
        screen.findViewById<EenConditionTextField>(R.id.attach_id).text = "CONNECT-0042"
        screen.findViewById<View>(R.id.add_bridge).performClick()
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).contains("Bridge name is required") })
        assertEquals(before, AppSession.server.state().list("bridges").size)

        screen.findViewById<EenConditionTextField>(R.id.bridge_name).text = "Garage Bridge"
        screen.findViewById<View>(R.id.add_bridge).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        assertTrue(AppSession.server.state().list("bridges").toString().contains("Garage Bridge"))
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("Garage Bridge") })
    }


    private fun texts(fragment: Fragment) = AppSession.visibleTexts(fragment.requireView())

}
