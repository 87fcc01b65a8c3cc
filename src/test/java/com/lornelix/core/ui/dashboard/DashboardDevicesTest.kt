package com.lornelix.core.ui.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.ui.dashboard.home.HomeFragmentDirections
import com.lornelix.core.ui.dashboard.view.CapturePortraitActivity
import com.lornelix.core.ui.dashboard.view.LongPressBridgeDialogFragment
import android.widget.ListPopupWindow
import androidx.fragment.app.Fragment
import com.lornelix.core.component.row.EenDeviceRow
import com.lornelix.core.component.row.EenTextRow
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.dashboard.home.DashboardBridgesFragment
import com.lornelix.core.ui.dashboard.home.DashboardSwitchesFragment
import com.lornelix.core.component.EenToolbar
import android.view.inputmethod.EditorInfo
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.robolectric.annotation.Config

/**
 * Issue 10: the dashboard's device screens (a bridge's devices, available devices, adding cameras, managed
 * switches), reached from the More menu's Dashboard entry, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DashboardDevicesTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun bridgeDevicesShowItsCamerasSpeakersAndMultiCameras() {
        val activity = openDashboard()
        val bridges = currentFragment(activity).childFragmentManager.fragments.first { it is DashboardBridgesFragment }
        assertTrue(AppSession.waitFor { texts(bridges).contains("Main Bridge") })
        rowOf(bridges.requireView(), "Main Bridge").findViewById<View>(R.id.content).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardBridgeDevicesFragment))

        val screen = currentFragment(activity)
        val tabs = listOf(R.string.Cameras, R.string.Speakers, R.string.MultiCameras).map { activity.getString(it) }
        assertTrue(AppSession.waitFor { texts(screen).containsAll(tabs + "Main Bridge") })
        assertTrue(AppSession.waitFor { texts(screen).containsAll(listOf("Front Door", "Lobby", "Lobby Speaker", "Yard Quad")) })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/speakers") })
    }

    @Test
    fun availableDeviceIsAddedBySwipingItsRow() {
        val activity = openAvailableDevices()
        swipe(activity, position = 0)
        assertTrue(AppSession.waitFor { AppSession.server.state().list("cameras").any { it.get("name")?.asString == "New camera 1" } })
        val camera = AppSession.server.state().list("cameras").first { it.get("name").asString == "New camera 1" }
        assertEquals("br-demo", camera.get("bridgeId").asString)
        assertEquals("guid-avail-dock", camera.getAsJsonObject("deviceInfo").get("guid").asString)
        assertTrue(AppSession.server.state().list("availableDevices").isEmpty())
    }

    @Test
    fun aDeviceTakenMeanwhileShowsTheCreateError() {
        val activity = openAvailableDevices()
        val cameras = AppSession.server.state().list("cameras").size
        // Another user adds the device first: it is no longer addable when this swipe reaches the server.
        val taken = AppSession.server.state().get("availableDevices", "guid-avail-dock")
        taken.addProperty("state", "inOtherAccount")
        AppSession.server.state().put("availableDevices", taken)
        swipe(activity, position = 0)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.InternalError)) })
        assertEquals(cameras, AppSession.server.state().list("cameras").size)
    }

    @Test
    fun addCameraBehindABridgeWithItsPickerAndTags() {
        val activity = openAvailableDevices()
        AppSession.clickText(currentFragment(activity).requireView(), "Lornelix")
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraV3Fragment))
        val form = currentFragment(activity).requireView()
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(form).containsAll(listOf("XND-8080", "Main Bridge")) })

        // The bridge picker lists the bridges that see the device; picking one comes back to the form.
        form.findViewById<EenTextRow>(R.id.row_bridge).binding.textRow.performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.selectFragment))
        AppSession.clickText(currentFragment(activity).requireView(), "Main Bridge")
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraV3Fragment))

        // The tags dialog returns the typed tag to the form (built again on return from the picker).
        val form2 = currentFragment(activity).requireView()
        form2.findViewById<EenTextRow>(R.id.row_tags).binding.textRow.performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardAddCameraTagsDialogFragment))
        val dialog = host(activity).childFragmentManager.fragments.last().requireView()
        editText(dialog.findViewById(R.id.container_extended_text_chips)).setText("Dock")
        dialog.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraV3Fragment))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(form2).contains("Dock") })

        // A user name with a space is refused before anything is sent.
        form2.findViewById<EenConditionTextField>(R.id.camera_name).text = "Dock Camera"
        form2.findViewById<EenConditionTextField>(R.id.camera_username).text = "ad min"
        form2.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(form2).contains(activity.getString(R.string.ShouldNotContainSpaceAndComma)) })
        assertTrue(AppSession.server.state().requests().none { it.startsWith("POST /api/v3.0/cameras") })

        form2.findViewById<EenConditionTextField>(R.id.camera_username).text = "admin"
        form2.findViewById<EenConditionTextField>(R.id.camera_password).text = "secret"
        form2.findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.availableDevicesFragment))
        val camera = AppSession.server.state().list("cameras").first { it.get("name").asString == "Dock Camera" }
        assertEquals("br-demo", camera.get("bridgeId").asString)
        assertEquals("[\"Dock\"]", camera.get("tags").toString())
        assertEquals("admin", camera.getAsJsonObject("credentials").get("username").asString)
    }

    @Test
    fun addDirectToCloudCameraRefusesAMalformedMacThenAddsIt() {
        val activity = openDashboard()
        AppSession.nav(activity).navigate(HomeFragmentDirections.addCameraDirect())
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraDirectFragment))
        val screen = currentFragment(activity).requireView()

        screen.findViewById<View>(R.id.how_to_install).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.howToInstallCameraDirectFragment))
        AppSession.nav(activity).popBackStack()
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraDirectFragment))

        // The MAC field's icon starts the QR scanner.
        screen.findViewById<EenConditionTextField>(R.id.mac_address).findViewById<View>(R.id.end_icon).performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CapturePortraitActivity::class.java.name, scan.component?.className)
        val scanner = Robolectric.buildActivity(CapturePortraitActivity::class.java, scan).setup().get()
        assertTrue(scanner.findViewById<View>(R.id.zxing_barcode_scanner).isShown)

        screen.findViewById<EenConditionTextField>(R.id.camera_name).text = "Gate Cam"
        screen.findViewById<EenConditionTextField>(R.id.mac_address).text = "AA-BB-CC-11-22"
        screen.findViewById<View>(R.id.add_camera).performClick()
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).contains(activity.getString(R.string.InvalidMacAddress)) })
        assertTrue(AppSession.server.state().requests().none { it.startsWith("POST /api/v3.0/cameras") })

        screen.findViewById<EenConditionTextField>(R.id.mac_address).text = "aa-bb-cc-11-22-33"
        screen.findViewById<View>(R.id.add_camera).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        val camera = AppSession.server.state().list("cameras").first { it.get("name").asString == "Gate Cam" }
        assertEquals("aa:bb:cc:11:22:33", camera.get("macAddress").asString)
        assertEquals(true, camera.getAsJsonObject("deviceInfo").get("directToCloud").asBoolean)
    }

    @Test
    fun managedSwitchOpensFromItsRowIsRenamedTogglesAPortAndReboots() {
        val activity = openDashboard()
        val switches = currentFragment(activity).childFragmentManager.fragments.first { it is DashboardSwitchesFragment }
        assertTrue(AppSession.waitFor { texts(switches).contains("PoE Switch") })
        rowOf(switches.requireView(), "PoE Switch").performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.managedSwitchFragment))
        val screen = currentFragment(activity).requireView()
        val ports = screen.findViewById<ViewGroup>(R.id.ports_content)
        assertTrue(AppSession.waitFor { ports.childCount == 2 && texts(currentFragment(activity)).contains("Front Door") })

        // Port 2 is off: its switch turns it on.
        ports.getChildAt(1).findViewById<View>(R.id.item_switch).performClick()
        assertTrue(AppSession.waitFor { AppSession.server.state().get("switches", "sw-demo").getAsJsonArray("ports")[1].asJsonObject.get("enabled").asBoolean })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/switches/sw-demo/ports/2/actions") })

        val name = editText(screen.findViewById(R.id.name_text_field))
        name.setText("Yard Switch")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(AppSession.waitFor { AppSession.server.state().get("switches", "sw-demo").get("name").asString == "Yard Switch" })

        screen.findViewById<View>(R.id.rebootSwitchButton).performClick()
        assertTrue(AppSession.waitFor { AppSession.server.state().get("switches", "sw-demo").has("lastRebootTimestamp") })
        assertEquals(false, AppSession.server.state().get("switches", "sw-demo").get("lastRebootForced").asBoolean)

        // Back on the dashboard, the switches tab is read again and shows the new name.
        currentFragment(activity).let { (it as EenToolbar.Listener).onBackClick() }
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("Yard Switch") })
    }

    @Test
    fun longPressOnABridgeOpensItsDialogAndItsInformation() {
        val activity = openDashboard()
        val home = currentFragment(activity)
        val bridges = home.childFragmentManager.fragments.first { it is DashboardBridgesFragment }
        assertTrue(AppSession.waitFor { texts(bridges).contains("Main Bridge") })
        rowOf(bridges.requireView(), "Main Bridge").findViewById<View>(R.id.content).performLongClick()
        assertTrue(AppSession.waitFor { home.childFragmentManager.fragments.any { it is LongPressBridgeDialogFragment && it.isResumed } })
        val dialog = home.childFragmentManager.fragments.first { it is LongPressBridgeDialogFragment }
        assertTrue(AppSession.visibleTexts(dialog.requireView()).contains("Main Bridge"))

        // The dialog's options menu: "Information" opens the bridge's information.
        val field = LongPressBridgeDialogFragment::class.java.getDeclaredField("popupWindow").apply { isAccessible = true }
        // The menu opens 100 ms after the dialog starts.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertTrue(AppSession.waitFor { (field.get(dialog) as ListPopupWindow?)?.listView != null })
        val list = (field.get(dialog) as ListPopupWindow).listView!!
        val position = (0 until list.adapter.count).first { AppSession.visibleTexts(list.adapter.getView(it, null, list)).contains(activity.getString(R.string.Information)) }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardInformationFragment))
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("br-demo") })
    }

    private fun openAvailableDevices(): MainActivity {
        val activity = openDashboard()
        AppSession.nav(activity).navigate(HomeFragmentDirections.availableDevices())
        assertTrue(AppSession.waitForDestination(activity, R.id.availableDevicesFragment))
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("XND-8080 2.10") })
        return activity
    }

    /** Swipes a row of the available devices as the list's swipe helper receives it. */
    private fun swipe(activity: MainActivity, position: Int) {
        val list = currentFragment(activity).requireView().findViewById<RecyclerView>(R.id.content)
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.first { it is ItemTouchHelper }
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper)
        (callback as ItemTouchHelper.Callback).onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    private fun editText(root: View): EditText =
        if (root is EditText) root
        else (0 until ((root as? ViewGroup)?.childCount ?: 0)).firstNotNullOf { runCatching { editText((root as ViewGroup).getChildAt(it)) }.getOrNull() }


    /** The device row that shows [text] (its content part takes the row's taps). */
    private fun rowOf(root: View, text: String): EenDeviceRow {
        if (root is EenDeviceRow && AppSession.visibleTexts(root).contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) runCatching { return rowOf(root.getChildAt(i), text) }
        error("no row shows $text")
    }

    private fun texts(fragment: Fragment) = AppSession.visibleTexts(fragment.requireView())
}
