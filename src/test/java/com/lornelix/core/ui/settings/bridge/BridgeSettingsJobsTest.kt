package com.lornelix.core.ui.settings.bridge

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lornelix.core.MainActivity
import com.lornelix.core.component.text_field.EenBoxTextField
import com.lornelix.core.component.text_field.EenTextField
import androidx.lifecycle.ViewModelProvider
import com.lornelix.core.ui.settings.bridge.view.BridgeSettingsHomeFragmentDirections
import com.lornelix.core.util.Result3
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Issue 16, job 1: bridge settings, opened from the dashboard's bridges tab by the long-press
 * dialog's "settings" option (as the app routes to them), against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class BridgeSettingsJobsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    /** A saved setting reloads the bridge 2 s later: the screen goes with the test, or that reload hits the next one. */
    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun editsNameNotesLocationAndASwitchThenTurnsAllCamerasOff() {
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        screen.requireView().findViewById<EenTextField>(R.id.name).listener!!.onSubmit("Yard Bridge")
        assertTrue(AppSession.waitFor { bridge("br-demo").get("name").asString == "Yard Bridge" })
        screen.requireView().findViewById<EenTextField>(R.id.locationName).listener!!.onSubmit("North yard")
        // The notes screen hands its text back as a fragment result.
        screen.parentFragmentManager.setFragmentResult("notes_request_key", bundleOf("notes_data_key" to "Key in the office"))
        assertTrue(AppSession.waitFor { legacy("br-demo", "settings")?.get("notes")?.asString == "Key in the office" })
        assertTrue(AppSession.waitFor { legacy("br-demo", "settings")?.get("site_name")?.asString == "North yard" })

        // A switch turned on adds the setting, and the bridge read back shows it on.
        row(screen, R.id.upnp).performClick()
        assertTrue(AppSession.waitFor { legacy("br-demo", "cameraSettings")?.get("upnp_enable")?.asInt == 1 })
        assertTrue(AppSession.waitFor(20_000) { AppSession.visibleTexts(screen.requireView()).contains("Yard Bridge") })

        screen.requireView().findViewById<View>(R.id.turnOffAllCameras).performClick()
        AppSession.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Yes).uppercase())
        val turnedOff = activity.getString(R.string.CamerasTurnedOff)
        // A later toast does not hide this one; a failure names the last of them.
        val shown = AppSession.waitFor { ShadowToast.showedToast(turnedOff) }
        assertTrue("${ShadowToast.shownToastCount()} toasts, the last: ${ShadowToast.getTextOfLatestToast()}", shown)
        assertEquals(false, AppSession.server.state().get("cameras", "cam-front").get("on").asBoolean)
    }

    @Test
    fun opensMetricsInformationNotesAndTheLayoutsShownOnTheBridgesDisplay() {
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        row(screen, R.id.bandwidth).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.bridgeMetricsFragment))
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("GET /g/metric/bridge?id=br-demo") } })
        AppSession.nav(activity).navigateUp()

        AppSession.clickText(resumed(activity, R.id.bridgeSettingsHomeFragment).requireView(), activity.getString(R.string.Information))
        assertTrue(AppSession.waitForDestination(activity, R.id.bridgeInformationFragment))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(current(activity).requireView()).contains("ESN-br-demo") })
        AppSession.nav(activity).navigateUp()

        row(resumed(activity, R.id.bridgeSettingsHomeFragment), R.id.notes).performClick()
        val notes = resumed(activity, R.id.bridgeNotesFragment).requireView()
        notes.findViewById<EenBoxTextField>(R.id.notesBox).text = "Rack 2, top shelf"
        notes.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor { legacy("br-demo", "settings")?.get("notes")?.asString == "Rack 2, top shelf" })

        // No row of the home screen opens this screen; its action is in the graph.
        resumed(activity, R.id.bridgeSettingsHomeFragment)
        val viewModel = ViewModelProvider(AppSession.nav(activity).getBackStackEntry(R.id.bridge_settings_nav_graph_new))[BridgeSettingsViewModel::class.java]
        assertTrue(AppSession.waitFor { viewModel.bridgeResultLiveData.value is Result3.Success })
        val bridge = (viewModel.bridgeResultLiveData.value as Result3.Success).data
        AppSession.nav(activity).navigate(
            BridgeSettingsHomeFragmentDirections.actionBridgeLayoutsOnDisplay(bridge, arrayOf("cam-front", "cam-lobby")),
        )
        val layouts = resumed(activity, R.id.bridgeLayoutsOnDisplayFragment).requireView()
        // The screen asks for every layout, then for each one's panes, to keep those showing the bridge's cameras.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(layouts).containsAll(listOf("Entrances", "Outside")) })
        assertFalse(AppSession.visibleTexts(layouts).contains("Office"))
        AppSession.clickText(layouts, "Outside")
        layouts.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor {
            legacy("br-demo", "settings")?.get("local_display_layout_ids")?.toString() == "[\"default\",\"lay-outside\"]"
        })
    }

    @Test
    fun picksTheTransmitBandwidthMode() {
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        row(screen, R.id.transmitBandwidth).performClick()
        val view = resumed(activity, R.id.bridgeTransmitBandwidthFragment).requireView()
        // Each option row fills the list's height: the last one is shown by scrolling to it.
        view.findViewById<RecyclerView>(R.id.options).scrollToPosition(2)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(view).contains(activity.getString(R.string.MinimumBWMode)) })
        AppSession.clickText(view, activity.getString(R.string.MinimumBWMode))
        view.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor { legacy("br-demo", "cameraSettings")?.get("min_bandwidth_mode")?.asInt == 1 })
    }

    @Test
    fun refusesAnEmptyNameAndTheDeleteOfABridgeWithCameras() {
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        screen.requireView().findViewById<EenTextField>(R.id.name).listener!!.onSubmit("")
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("POST /g/device") } })
        assertTrue(AppSession.waitFor { ShadowToast.shownToastCount() > 0 })
        assertEquals("Main Bridge", bridge("br-demo").get("name").asString)

        // The bridge still has cameras: the delete is refused before any call.
        screen.requireView().findViewById<View>(R.id.deleteBridge).performClick()
        assertEquals(activity.getString(R.string.NotAbleToDeleteBridge), ShadowToast.getTextOfLatestToast())
        assertFalse(AppSession.server.state().requests().any { it.startsWith("DELETE /g/device") })
    }

    @Test
    fun deletesABridgeWithoutCamerasAndGoesBack() {
        AppSession.server.state().put("bridges", JsonObject().apply {
            addProperty("id", "br-spare")
            addProperty("accountId", "acc-demo")
            addProperty("name", "Spare Bridge")
        })
        val (activity, screen) = openBridgeSettings("br-spare", "Spare Bridge")
        assertTrue(AppSession.waitFor { screen.viewLifecycleOwnerLiveData.value != null && screen.parentFragment != null })
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/cameras") && it.contains("br-spare") } })
        AppSession.waitFor(2_000) { false }

        screen.requireView().findViewById<View>(R.id.deleteBridge).performClick()
        AppSession.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Delete).uppercase())
        assertTrue(AppSession.waitFor { AppSession.destination(activity) == R.id.dashboardHomeFragment })
        assertEquals(null, AppSession.server.state().get("bridges", "br-spare"))
    }

    private fun openBridgeSettings(bridgeId: String, name: String): Pair<MainActivity, Fragment> {
        val activity = AppSession.start().get()
        assertTrue(AppSession.logIn(activity, "demo@example.com", "demo-password"))
        AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        val more = host(activity).childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
        AppSession.clickText(more.requireView(), activity.getString(R.string.Dashboard))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        val home = current(activity)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(home.requireView()).contains("Main Bridge") })
        // The long-press bridge dialog's "settings" option comes back as its fragment result.
        home.childFragmentManager.setFragmentResult(
            "long_press_bridge_dialog_key", bundleOf("open_settings_action" to arrayListOf(bridgeId, name)),
        )
        assertTrue(AppSession.waitForDestination(activity, R.id.bridgeSettingsHomeFragment))
        val screen = current(activity)
        assertTrue(AppSession.waitFor { screen.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) })
        return activity to screen
    }

    /** A row's own first child, which holds the row's click listener. */
    private fun row(screen: Fragment, id: Int): View = screen.requireView().findViewById<ViewGroup>(id).getChildAt(0)

    private fun resumed(activity: MainActivity, id: Int): Fragment {
        assertTrue(AppSession.waitForDestination(activity, id))
        assertTrue(AppSession.waitFor { current(activity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) })
        return current(activity)
    }

    private fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

    private fun current(activity: MainActivity): Fragment = host(activity).childFragmentManager.fragments.last()

    private fun bridge(id: String): JsonObject = AppSession.server.state().get("bridges", id)

    private fun legacy(id: String, part: String): JsonObject? =
        bridge(id).getAsJsonObject("_legacy")?.getAsJsonObject(part)
}
