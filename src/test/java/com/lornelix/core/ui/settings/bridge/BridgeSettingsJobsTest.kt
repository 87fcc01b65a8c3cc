/*
 * Drives the bridge settings screen end to end under Robolectric. Each test opens the screen
 * through openBridgeSettings and waits for the bridge to show as "Online". It then taps rows and
 * checks what AppSession.server recorded, either in its request log or in the bridge's stored
 * JSON. Fields such as name sit at the top of the stored bridge. Site, notes, display layouts and
 * camera switches sit under its _legacy object, reached through legacy(). Data put into the server
 * before the screen opens is what the screen first reads.
 */
package com.lornelix.core.ui.settings.bridge

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lornelix.core.MainActivity
import com.lornelix.core.api.layout.LayoutClient
import com.lornelix.core.component.text_field.EenBoxTextField
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.dashboard.shownDialog
import com.lornelix.core.ui.dashboard.currentFragment
import com.lornelix.core.ui.layouts_tags_new.LayoutsScreens
import com.lornelix.core.ui.settings.camera.submit
import com.lornelix.core.util.CoreHolder
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Bridge settings, opened from the dashboard's bridges tab by the long-press
 * dialog's "Bridge settings" option or the bridge devices screen's settings icon (as the app routes to them),
 * against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeSettingsJobsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    /** A saved setting reloads the bridge 2 s later: the screen goes with the test, or that reload hits the next one. */
    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun editsNameNotesLocationAndASwitchThenTurnsAllCamerasOff() {
        // Every test waits for "Online" first, so its actions start only after the bridge's status
        // has been read and shown.
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        // The check reads the server's copy, not the screen, so it passes only once the new name
        // has been sent and stored.
        submit(screen.requireView().findViewById(R.id.name), "Yard Bridge")
        assertTrue(AppSession.waitFor { bridge("br-demo").get("name").asString == "Yard Bridge" })
        submit(screen.requireView().findViewById(R.id.locationName), "North yard")
        // The location name is stored under _legacy.settings as site_name, not at the bridge's top
        // level; the ?. chain counts a missing _legacy or settings as not yet saved instead of
        // throwing.
        assertTrue(AppSession.waitFor { legacy("br-demo", "settings")?.get("site_name")?.asString == "North yard" })

        // A switch turned on adds the setting, and the bridge read back shows it on.
        AppSession.tap(row(screen, R.id.upnp))
        // The switch is stored as the integer 1, not as a boolean, so asInt is compared.
        assertTrue(AppSession.waitFor { legacy("br-demo", "cameraSettings")?.get("upnp_enable")?.asInt == 1 })
        // This wait is longer, at 20 s, because the new name appears on screen only after the
        // reload that follows a save.
        assertTrue(AppSession.waitFor(20_000) { AppSession.visibleTexts(screen.requireView()).contains("Yard Bridge") })

        AppSession.tap(screen.requireView().findViewById(R.id.turnOffAllCameras))
        // The confirm dialog shows its buttons in upper case, so the Yes label is matched
        // uppercased.
        AppSession.clickText(shownDialog(), activity.getString(R.string.Yes).uppercase())
        val turnedOff = activity.getString(R.string.CamerasTurnedOff)
        // A later toast does not hide this one; a failure names the last of them.
        val shown = AppSession.waitFor { ShadowToast.showedToast(turnedOff) }
        assertTrue("${ShadowToast.shownToastCount()} toasts, the last: ${ShadowToast.getTextOfLatestToast()}", shown)
        // The server-side effect is checked directly: cam-front's stored on flag is false.
        assertEquals(false, AppSession.server.state().get("cameras", "cam-front").get("on").asBoolean)
    }

    @Test
    fun opensMetricsInformationAndNotes() {
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        AppSession.tap(row(screen, R.id.bandwidth))
        assertTrue(AppSession.waitForDestination(activity, R.id.bridgeMetricsFragment))
        // The metrics screen is checked here only by its request for br-demo's metrics; the chart
        // itself is not read.
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("GET /g/metric/bridge?id=br-demo") } })
        // resumed waits for the destination and for the RESUMED state, so img_back is tapped on
        // the fragment actually shown and not on one still being replaced.
        AppSession.tap(resumed(activity, R.id.bridgeMetricsFragment).requireView().findViewById(R.id.img_back))

        // Information is found by its text on the settings home, resumed again after going back.
        AppSession.clickText(resumed(activity, R.id.bridgeSettingsHomeFragment).requireView(), activity.getString(R.string.Information))
        assertTrue(AppSession.waitForDestination(activity, R.id.bridgeInformationFragment))
        // The serial text ESN-br-demo shows that the information screen has loaded this bridge
        // from the server.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(currentFragment(activity).requireView()).contains("ESN-br-demo") })
        AppSession.tap(resumed(activity, R.id.bridgeInformationFragment).requireView().findViewById(R.id.img_back))

        AppSession.tap(row(resumed(activity, R.id.bridgeSettingsHomeFragment), R.id.notes))
        val notes = resumed(activity, R.id.bridgeNotesFragment).requireView()
        // Setting the box's text directly skips typing; btn_text then saves it, and the note lands
        // in _legacy.settings.notes.
        notes.findViewById<EenBoxTextField>(R.id.notesBox).text = "Rack 2, top shelf"
        AppSession.tap(notes.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { legacy("br-demo", "settings")?.get("notes")?.asString == "Rack 2, top shelf" })
    }

    /** A device position the geocoder finds no address for: the error shows and the screen stops loading. */
    @Test
    fun aDeviceLocationWithoutAnAddressShowsTheErrorAndStopsLoading() {
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })
        // Both permissions are granted and a GPS last-known fix is set on the shadow
        // LocationManager, so the screen gets a position and fails only at turning it into an
        // address.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(activity.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.27; longitude = -97.74 })
        }

        AppSession.tap(row(screen, R.id.setAddressFromDeviceLocation))
        assertTrue(AppSession.waitFor { ShadowToast.showedToast(activity.getString(R.string.LocationCouldntBeDeterminedError)) })
        // The progress bar's first child being hidden shows that loading ended after the error.
        assertFalse("still loading", screen.requireView().findViewById<ViewGroup>(R.id.progressBar).getChildAt(0).isShown)
    }

    @Test
    fun picksTheTransmitBandwidthMode() {
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        AppSession.tap(row(screen, R.id.transmitBandwidth))
        val view = resumed(activity, R.id.bridgeTransmitBandwidthFragment).requireView()
        // Each option row fills the list's height: the last one is shown by scrolling to it.
        view.findViewById<RecyclerView>(R.id.options).scrollToPosition(2)
        // The row is clicked by its text only once it is laid out and visible after the scroll.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(view).contains(activity.getString(R.string.MinimumBWMode)) })
        AppSession.clickText(view, activity.getString(R.string.MinimumBWMode))
        AppSession.tap(view.findViewById(R.id.btn_text))
        // Choosing MinimumBWMode and saving stores min_bandwidth_mode as 1.
        assertTrue(AppSession.waitFor { legacy("br-demo", "cameraSettings")?.get("min_bandwidth_mode")?.asInt == 1 })
    }

    @Test
    fun keepsAStoredUplinkRatioOfFiftyThreePercent() {
        // JsonObject.add replaces any existing _legacy object, so br-demo starts with only this
        // cameraSettings part, and the screen reads 0.53 on its first load.
        AppSession.server.state().put("bridges", bridge("br-demo").apply {
            add("_legacy", JsonParser.parseString("""{"cameraSettings":{"uplink_shaping_ratio":0.53}}"""))
        })
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        AppSession.tap(row(screen, R.id.transmitBandwidth))
        val view = resumed(activity, R.id.bridgeTransmitBandwidthFragment).requireView()
        // The stored ratio 0.53 is shown as "53 %", that is 0.53 × 100 with a space before the
        // sign.
        assertEquals("53 %", view.findViewById<TextView>(R.id.sliderValue).text.toString())
        AppSession.tap(view.findViewById(R.id.btn_text))
        // The mode goes in the same change, after the ratio.
        assertTrue(AppSession.waitFor { legacy("br-demo", "cameraSettings")?.has("min_bandwidth_mode") == true })
        // A delta of 0.0 means saving without moving the slider must send 0.53 back exactly, with
        // no rounding or rescaling.
        assertEquals(0.53, legacy("br-demo", "cameraSettings")!!.get("uplink_shaping_ratio").asDouble, 0.0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun turnsTwoLayoutsOnForTheBridgeDisplay() {
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge")
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        // The account's layouts that show one of the bridge's cameras, and all cameras, the display's view at first.
        AppSession.tap(row(screen, R.id.layoutsOnDisplay))
        val view = resumed(activity, R.id.bridgeLayoutsOnDisplayFragment).requireView()
        val all = "(" + activity.getString(R.string.AllCameras) + ")"
        // "(All cameras)" is matched with its parentheses, as the row label is built from the
        // string.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(view).containsAll(listOf(all, "Entrances", "Outside")) })
        // The account's layout list it starts from reads each row's rights as the layout's permissions.
        val listed = LayoutClient(CoreHolder.getInstance().networkManager).getLayouts().blockingGet().first { it.id == "lay-entrances" }
        // Comparing pairs checks both fields in one assertion: permissions "RWD" and types "[]".
        assertEquals("RWD" to "[]", listed.permissions to listed.types)
        // The chosen row's tick is drawn teal: the layout chips shown before tint only their own copy of it.
        val tick = (LayoutsScreens.findText(view, all)!!.parent as View).findViewById<View>(R.id.selected_icon).drawToBitmap()
        assertEquals(0xFF00897B.toInt(), tick.getPixel(tick.width / 2, tick.height / 2))
        // All cameras starts selected, so clicking it turns it off while Entrances and Outside
        // turn on; only the two layout ids are then saved.
        listOf(all, "Entrances", "Outside").forEach { AppSession.clickText(view, it) }
        AppSession.tap(view.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor {
            // The array is compared as text, so the order lay-entrances then lay-outside matters.
            legacy("br-demo", "settings")?.get("local_display_layout_ids")?.toString() == "[\"lay-entrances\",\"lay-outside\"]"
        })
    }

    @Test
    fun refusesAnEmptyNameAndTheDeleteOfABridgeWithCameras() {
        // Opened by the bridge devices screen's settings icon.
        val (activity, screen) = openBridgeSettings("br-demo", "Main Bridge", fromDevices = true)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen.requireView()).contains("Online") })

        submit(screen.requireView().findViewById(R.id.name), "")
        // The empty name is still sent: the POST /g/device request is seen, then a toast, while
        // the stored name stays unchanged.
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("POST /g/device") } })
        assertTrue(AppSession.waitFor { ShadowToast.shownToastCount() > 0 })
        assertEquals("Main Bridge", bridge("br-demo").get("name").asString)

        // The bridge still has cameras: the delete is refused before any call.
        AppSession.tap(screen.requireView().findViewById(R.id.deleteBridge))
        // The toast is compared right after the tap, with no wait.
        assertEquals(activity.getString(R.string.NotAbleToDeleteBridge), ShadowToast.getTextOfLatestToast())
        assertFalse(AppSession.server.state().requests().any { it.startsWith("DELETE /g/device") })
    }

    @Test
    fun deletesABridgeWithoutCamerasAndGoesBack() {
        // br-spare has no cameras, and its permissions include delete, so the delete reaches the
        // confirm dialog.
        AppSession.server.state().put("bridges", JsonObject().apply {
            addProperty("id", "br-spare")
            addProperty("accountId", "acc-demo")
            addProperty("name", "Spare Bridge")
            add("effectivePermissions", JsonParser.parseString("""{"read":true,"delete":true,"editBillingSettings":true,"editNoBillingSettings":true}"""))
        })
        val (activity, screen) = openBridgeSettings("br-spare", "Spare Bridge")
        // This bridge is not waited on as "Online"; the screen counts as ready once its view
        // exists and it sits inside a parent fragment.
        assertTrue(AppSession.waitFor { screen.viewLifecycleOwnerLiveData.value != null && screen.parentFragment != null })
        // The cameras request naming br-spare shows that the screen has looked up the bridge's
        // cameras before the delete is tried.
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/cameras") && it.contains("br-spare") } })
        // A condition that is never true turns waitFor into a 2 s pause; its false result is
        // ignored.
        AppSession.waitFor(2_000) { false }

        AppSession.tap(screen.requireView().findViewById(R.id.deleteBridge))
        AppSession.clickText(shownDialog(), activity.getString(R.string.Delete).uppercase())
        // A successful delete leaves the settings and returns to the dashboard home.
        assertTrue(AppSession.waitFor { AppSession.destination(activity) == R.id.dashboardHomeFragment })
        assertEquals(null, AppSession.server.state().get("bridges", "br-spare"))
    }

    /** A row's own first child, which holds the row's click listener. */
    private fun row(screen: Fragment, id: Int): View = screen.requireView().findViewById<ViewGroup>(id).getChildAt(0)

    /**
     * This asserts instead of returning null, so a test fails here if the destination is never
     * reached or the fragment never resumes.
     */
    private fun resumed(activity: MainActivity, id: Int): Fragment {
        assertTrue(AppSession.waitForDestination(activity, id))
        assertTrue(AppSession.waitFor { currentFragment(activity).lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) })
        return currentFragment(activity)
    }


    /**
     * The server's current copy is read on each call, so polls inside waitFor see new saves.
     */
    private fun bridge(id: String): JsonObject = AppSession.server.state().get("bridges", id)

    /**
     * Returns null when the bridge has no _legacy object or no such part yet, which callers' ?.
     * chains treat as not saved.
     */
    private fun legacy(id: String, part: String): JsonObject? =
        bridge(id).getAsJsonObject("_legacy")?.getAsJsonObject(part)
}
