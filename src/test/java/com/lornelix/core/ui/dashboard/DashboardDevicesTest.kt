/*
 * UI tests that open MainActivity through AppSession, from a signed-out session before each test
 * and with everything closed after it. They drive the dashboard's bridge, available-device,
 * add-camera, direct-to-cloud and switch screens with taps, swipes, long presses and keyboard
 * actions. Each test seeds or edits AppSession.server's state first, then waits for a navigation
 * destination or visible text. It finally checks both the views and the records or request log the
 * server kept. The private helpers at the end open the bridges page or the available devices,
 * swipe a row with raw MotionEvents, open the tags dialog, find a nested EditText and parse JSON
 * for seeding.
 */
package com.lornelix.core.ui.dashboard

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.ui.dashboard.view.CapturePortraitActivity
import com.lornelix.core.ui.dashboard.view.LongPressBridgeDialogFragment
import com.lornelix.core.component.row.EenDeviceRow
import com.lornelix.core.component.row.EenTextRow
import com.google.zxing.client.android.Intents
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.dashboard.home.DashboardBridgesFragment
import com.lornelix.core.ui.dashboard.home.DashboardSwitchesFragment
import android.view.inputmethod.EditorInfo
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * The dashboard's device screens (a bridge's devices, available devices, adding cameras, managed
 * switches), reached from the More menu's Dashboard entry, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardDevicesTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun bridgeDevicesShowItsOwnCamerasSpeakersAndMultiCameras() {
        // Another bridge of the account with a speaker and a multi-camera of its own.
        AppSession.server.state().put("bridges", json("""{"id":"br-yard","accountId":"acc-demo","name":"Yard Bridge"}"""))
        // The speaker and multi-camera belong to br-yard, not to Main Bridge. The check after the
        // MultiCameras tab asserts they never show on Main Bridge's screen.
        AppSession.server.state().put("speakers", json("""{"id":"spk-yard","accountId":"acc-demo","name":"Yard Speaker","bridgeId":"br-yard"}"""))
        AppSession.server.state().put("multiCameras", json("""{"id":"mc-gate","accountId":"acc-demo","name":"Gate Quad","bridgeId":"br-yard"}"""))
        val activity = openBridges()
        tapRow(currentFragment(activity).requireView(), "Main Bridge")
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardBridgeDevicesFragment))

        val screen = currentFragment(activity)
        // Tab titles come from string resources, so the check follows whatever strings the build
        // has.
        val tabs = listOf(R.string.Cameras, R.string.Speakers, R.string.MultiCameras).map { activity.getString(it) }
        assertTrue(AppSession.waitFor { texts(screen).containsAll(tabs + "Main Bridge") })
        // No tab has been tapped yet, so these camera names come from the tab the screen opens on.
        assertTrue(AppSession.waitFor { texts(screen).containsAll(listOf("Front Door", "Lobby")) })
        AppSession.clickText(screen.requireView(), activity.getString(R.string.Speakers))
        assertTrue(AppSession.waitFor { texts(screen).contains("Lobby Speaker") })
        AppSession.clickText(screen.requireView(), activity.getString(R.string.MultiCameras))
        assertTrue(AppSession.waitFor { texts(screen).contains("Yard Quad") })
        // Checked after both the Speakers and MultiCameras tabs were shown, so neither br-yard
        // device appeared on either tab.
        assertFalse(texts(screen).any { it == "Yard Speaker" || it == "Gate Quad" })
        val requests = AppSession.server.state().requests()
        // The request log shows the speaker and multi-camera lists were requested with the
        // bridgeId query for br-demo, not unfiltered.
        assertTrue(requests.any { it.startsWith("GET /api/v3.0/speakers") && it.contains("bridgeId=br-demo") })
        assertTrue(requests.any { it.startsWith("GET /api/v3.0/multiCameras") && it.contains("bridgeId=br-demo") })

        // Back on the dashboard no loading skeleton lies over the rows: the bridge's row opens its devices again.
        AppSession.tap(screen.requireView().findViewById(R.id.img_back))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        val bridges = page<DashboardBridgesFragment>(currentFragment(activity)).requireView()
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("Main Bridge") })
        // isShown is false when the view or any ancestor is hidden, so this asserts that neither
        // the loader nor the empty state is visible over the list.
        assertFalse(bridges.findViewById<View>(R.id.loader).isShown || bridges.findViewById<View>(R.id.empty_state).isShown)
        // A second tap on the same row must navigate again, which would fail if another view still
        // covered it.
        tapRow(bridges, "Main Bridge")
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardBridgeDevicesFragment))
    }

    @Test
    fun availableDeviceIsAddedBySwipingItsRow() {
        val activity = openAvailableDevices()
        // The row is found by its visible text. The swipe is the only action: no form is opened
        // before the camera appears on the server.
        swipeLeft(activity, "XND-8080 2.10")
        // The first lookup below runs only after this wait, so it can't miss the new camera.
        assertTrue(AppSession.waitFor { AppSession.server.state().list("cameras").any { it.get("name")?.asString == "New camera 1" } })
        val camera = AppSession.server.state().list("cameras").first { it.get("name").asString == "New camera 1" }
        assertEquals("br-demo", camera.get("bridgeId").asString)
        // The new camera carries the available device's guid and the bridge br-demo. With the
        // available list now empty, the device has moved from one list to the other.
        assertEquals("guid-avail-dock", camera.getAsJsonObject("deviceInfo").get("guid").asString)
        assertTrue(AppSession.server.state().list("availableDevices").isEmpty())
    }

    @Test
    fun aDeviceTakenMeanwhileShowsTheCreateError() {
        val activity = openAvailableDevices()
        val cameras = AppSession.server.state().list("cameras").size
        // Another user adds the device first: it is no longer addable when this swipe reaches the server.
        val taken = AppSession.server.state().get("availableDevices", "guid-avail-dock")
        // Only the state field changes; the edited object is put back under the same id before the
        // swipe.
        taken.addProperty("state", "inOtherAccount")
        AppSession.server.state().put("availableDevices", taken)
        swipeLeft(activity, "XND-8080 2.10")
        // The error text is looked for across the whole window's decor view, not only the
        // fragment's view.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.InternalError)) })
        // The camera count is unchanged, so the refused add created no camera.
        assertEquals(cameras, AppSession.server.state().list("cameras").size)
    }

    @Test
    fun aSecondSwipeWhileTheDeviceIsBeingAddedAddsItOnce() {
        val activity = openAvailableDevices()
        val state = AppSession.server.state()
        // The stand-in answers only once both swipes are done, so the first add is still under way at the second.
        synchronized(state) {
            swipeLeft(activity, "XND-8080 2.10")
            swipeLeft(activity, "XND-8080 2.10")
        }
        // Once the lock is released the pending add completes, which empties the available list.
        assertTrue(AppSession.waitFor { state.list("availableDevices").isEmpty() })
        // waitFor returning false means the count never passed one during the full three seconds,
        // so a late second POST would also fail the test.
        assertFalse(AppSession.waitFor(3_000) { state.requests().count { it.startsWith("POST /api/v3.0/cameras") } > 1 })
    }

    @Test
    fun addCameraBehindABridgeWithItsPickerAndTags() {
        val activity = openAvailableDevices()
        AppSession.clickText(currentFragment(activity).requireView(), "Lornelix")
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraV3Fragment))
        val form = currentFragment(activity).requireView()
        // The form is ready once it shows the model name and the default bridge.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(form).containsAll(listOf("XND-8080", "Main Bridge")) })

        // The bridge picker lists both bridges that see the device; picking the second comes back to the form.
        AppSession.tap(form.findViewById<EenTextRow>(R.id.row_bridge).binding.textRow)
        assertTrue(AppSession.waitForDestination(activity, R.id.selectFragment))
        // The first row, Main Bridge, lies under the picker's toolbar.
        val picker = currentFragment(activity).requireView()
        val first = picker.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        // Global visible rects put the toolbar and the first row in screen coordinates, so their
        // edges can be compared directly.
        val (bar, row) = listOf(picker.findViewById<View>(R.id.toolbar), first).map { android.graphics.Rect().also { r -> it.getGlobalVisibleRect(r) } }
        // The row's top must not lie above the toolbar's bottom. The message prints both rects
        // when it fails.
        assertTrue("$bar over $row", row.top >= bar.bottom && AppSession.visibleTexts(first).contains("Main Bridge"))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(picker).contains("Gate Bridge") })
        // Picking the second bridge is what leads to br-gate in the camera record checked at the
        // end.
        AppSession.clickText(picker, "Gate Bridge")
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraV3Fragment))

        // The tags dialog returns the typed tag to the form (built again on return from the picker).
        val form2 = currentFragment(activity).requireView()
        val dialog = openTagsDialog(activity, form2)
        // The tag is typed into the EditText found inside the chips container, then the dialog's
        // button confirms it.
        editText(dialog.findViewById(R.id.container_extended_text_chips)).setText("Dock")
        AppSession.tap(dialog.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraV3Fragment))
        // form2 was taken after returning from the picker, so it is the view that receives the
        // tag.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(form2).contains("Dock") })

        // A user name with a space is refused before anything is sent.
        form2.findViewById<EenConditionTextField>(R.id.camera_name).text = "Dock Camera"
        // Only the user name is invalid, so the error shown can come only from the space.
        form2.findViewById<EenConditionTextField>(R.id.camera_username).text = "ad min"
        AppSession.tap(form2.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(form2).contains(activity.getString(R.string.ShouldNotContainSpaceAndComma)) })
        // No POST to cameras is in the log, so the form stopped before sending.
        assertTrue(AppSession.server.state().requests().none { it.startsWith("POST /api/v3.0/cameras") })

        form2.findViewById<EenConditionTextField>(R.id.camera_username).text = "admin"
        form2.findViewById<EenConditionTextField>(R.id.camera_password).text = "secret"
        // With the space removed and a password set, the same button now submits, and the app
        // returns to the available devices.
        AppSession.tap(form2.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitForDestination(activity, R.id.availableDevicesFragment))
        val camera = AppSession.server.state().list("cameras").first { it.get("name").asString == "Dock Camera" }
        assertEquals("br-gate", camera.get("bridgeId").asString)
        // The tags go out as a JSON array holding the one typed tag.
        assertEquals("[\"Dock\"]", camera.get("tags").toString())
        assertEquals("admin", camera.getAsJsonObject("credentials").get("username").asString)
    }

    @Test
    fun aTagRemovedInTheTagsDialogStaysOutWhenAnotherIsAdded() {
        val activity = openAvailableDevices()
        AppSession.clickText(currentFragment(activity).requireView(), "Lornelix")
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraV3Fragment))
        val dialog = openTagsDialog(activity, currentFragment(activity).requireView())
        val chips = dialog.findViewById<ViewGroup>(R.id.container_extended_text_chips)
        // add types a tag and fires the keyboard's Done action, without tapping the dialog's
        // button.
        fun add(tag: String) = editText(chips).run { setText(tag); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        add("Dock")
        add("Yard")
        // Compared as an ordered list, so the order of adding is checked as well.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(chips) == listOf("Dock", "Yard") })

        // The close icon of the "Dock" chip is tapped, then another tag is added with Done.
        val dock = (0 until chips.childCount).map { chips.getChildAt(it) }.first { it is Chip && it.text == "Dock" } as Chip
        // check rather than assert: if no finger could reach the chip, the test stops with where
        // it lies before clicking.
        check(AppSession.reachable(dock)) { "a person can't tap ${AppSession.where(dock)}" }
        dock.performCloseIconClick()
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(chips) == listOf("Yard") })
        add("Gate")
        // Idled once and then read directly, without waiting. A "Dock" chip coming back after the
        // add would still be visible here.
        ShadowLooper.idleMainLooper()
        // Removal kept "Yard" first, and "Gate" was appended after it.
        assertEquals(listOf("Yard", "Gate"), AppSession.visibleTexts(chips))
        AppSession.tap(dialog.findViewById(R.id.btn_text))
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraV3Fragment))
        // The form shows the dialog's tags joined with a comma and a space, in the dialog's order.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(currentFragment(activity).requireView()).contains("Yard, Gate") })
    }

    @Test
    fun addDirectToCloudCameraRefusesAMalformedMacThenAddsIt() {
        val activity = openDashboard()
        val screen = openFromAddMenu(activity, R.string.AddDirectToCloudCamera, R.id.addCameraDirectFragment)

        AppSession.tap(screen.findViewById(R.id.how_to_install))
        assertTrue(AppSession.waitForDestination(activity, R.id.howToInstallCameraDirectFragment))
        // The help is the host's last child fragment. Its content lives in the dialog's window, so
        // the Close button is searched in that decor view.
        val help = host(activity).childFragmentManager.fragments.last() as DialogFragment
        assertTrue(AppSession.waitFor { help.dialog?.isShowing == true })
        AppSession.clickText(help.dialog!!.window!!.decorView, activity.getString(R.string.Close))
        assertTrue(AppSession.waitForDestination(activity, R.id.addCameraDirectFragment))

        // The MAC field's icon starts the QR scanner.
        AppSession.tap(screen.findViewById<EenConditionTextField>(R.id.mac_address).findViewById(R.id.end_icon))
        // Robolectric records activities started for result instead of launching them, so the
        // scanner is built here from the captured intent.
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CapturePortraitActivity::class.java.name, scan.component?.className)
        val scanner = Robolectric.buildActivity(CapturePortraitActivity::class.java, scan).setup().also { AppSession.opened += it }.get()
        // The scanner's barcode view showing proves the intent opened the portrait capture screen.
        assertTrue(scanner.findViewById<View>(R.id.zxing_barcode_scanner).isShown)

        screen.findViewById<EenConditionTextField>(R.id.camera_name).text = "Gate Cam"
        // Five groups where the accepted form has six, so the MAC is refused and no request is
        // sent.
        screen.findViewById<EenConditionTextField>(R.id.mac_address).text = "AA-BB-CC-11-22"
        AppSession.tap(screen.findViewById(R.id.add_camera))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).contains(activity.getString(R.string.InvalidMacAddress)) })
        assertTrue(AppSession.server.state().requests().none { it.startsWith("POST /api/v3.0/cameras") })

        // Six lower-case groups with dashes are accepted. The stored value below uses colons
        // instead of dashes.
        screen.findViewById<EenConditionTextField>(R.id.mac_address).text = "aa-bb-cc-11-22-33"
        AppSession.tap(screen.findViewById(R.id.add_camera))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        val camera = AppSession.server.state().list("cameras").first { it.get("name").asString == "Gate Cam" }
        assertEquals("aa:bb:cc:11:22:33", camera.get("macAddress").asString)
        // The camera record marks the device as direct to cloud.
        assertEquals(true, camera.getAsJsonObject("deviceInfo").get("directToCloud").asBoolean)
    }

    @Test
    fun aScannedCodeWithoutTheMacLeavesTheMacFieldEmpty() {
        val activity = openDashboard()
        val mac = openFromAddMenu(activity, R.string.AddDirectToCloudCamera, R.id.addCameraDirectFragment)
            .findViewById<EenConditionTextField>(R.id.mac_address)
        AppSession.tap(mac.findViewById(R.id.end_icon))
        val scan = shadowOf(activity).nextStartedActivityForResult.intent
        // The scanner's result is fed back as the text "{}", which holds no MAC.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "{}"))
        // Idles so the result handling posted to the main looper runs before the field is read.
        ShadowLooper.idleMainLooper()
        // The field stays empty instead of being filled with part of the scanned text.
        assertEquals("", mac.text)
    }

    @Test
    fun managedSwitchOpensFromItsRowIsRenamedTogglesAPortAndReboots() {
        val activity = openDashboard()
        AppSession.clickText(currentFragment(activity).requireView(), activity.getString(R.string.Switches))
        val switches = page<DashboardSwitchesFragment>(currentFragment(activity))
        assertTrue(AppSession.waitFor { texts(switches).contains("PoE Switch") })
        tapRow(switches.requireView(), "PoE Switch")
        assertTrue(AppSession.waitForDestination(activity, R.id.managedSwitchFragment))
        val screen = currentFragment(activity).requireView()
        val ports = screen.findViewById<ViewGroup>(R.id.ports_content)
        // Two port rows plus the connected camera's name show that the switch's ports and their
        // devices were read.
        assertTrue(AppSession.waitFor { ports.childCount == 2 && texts(currentFragment(activity)).contains("Front Door") })

        // Port 2 is off: its switch turns it on.
        AppSession.tap(ports.getChildAt(1).findViewById(R.id.item_switch))
        // Index 1 of the zero-based ports array is port 2. The request log also shows the action
        // posted to ports/2.
        assertTrue(AppSession.waitFor { AppSession.server.state().get("switches", "sw-demo").getAsJsonArray("ports")[1].asJsonObject.get("enabled").asBoolean })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/switches/sw-demo/ports/2/actions") })

        val name = editText(screen.findViewById(R.id.name_text_field))
        name.setText("Yard Switch")
        // The keyboard's Done action saves the name. No save button is tapped.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(AppSession.waitFor { AppSession.server.state().get("switches", "sw-demo").get("name").asString == "Yard Switch" })

        AppSession.tap(screen.findViewById(R.id.rebootSwitchButton))
        assertTrue(AppSession.waitFor { AppSession.server.state().get("switches", "sw-demo").has("lastRebootTimestamp") })
        // lastRebootForced is false, so the reboot button sends a normal reboot, not a forced one.
        assertEquals(false, AppSession.server.state().get("switches", "sw-demo").get("lastRebootForced").asBoolean)

        // Back on the dashboard, the switches tab is read again and shows the new name.
        AppSession.tap(screen.findViewById(R.id.img_back))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("Yard Switch") })
    }

    @Test
    fun longPressOnABridgeOpensItsDialogAndItsInformation() {
        val activity = openBridges()
        val home = currentFragment(activity)
        longPressRow(home.requireView(), "Main Bridge")
        // isResumed waits until the dialog fragment has fully started, not just been added.
        assertTrue(AppSession.waitFor { home.childFragmentManager.fragments.any { it is LongPressBridgeDialogFragment && it.isResumed } })
        val dialog = home.childFragmentManager.fragments.first { it is LongPressBridgeDialogFragment }
        assertTrue(AppSession.visibleTexts(dialog.requireView()).contains("Main Bridge"))

        // The dialog's options menu opens 100 ms after the dialog starts: "Information" opens the bridge's information.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // The popup item is picked by its string resource text.
        pickPopupItem(activity.getString(R.string.Information))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardInformationFragment))
        // The information screen shows the bridge id br-demo, so it opened for the pressed bridge.
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("br-demo") })
    }

    @Test
    fun aBridgeWithoutStatusShowsNoNullUnderItsName() {
        AppSession.server.state().put("bridges", json("""{"id":"br-yard","accountId":"acc-demo","name":"Yard Bridge"}"""))
        val activity = openBridges()
        val home = currentFragment(activity)
        assertTrue(AppSession.waitFor { texts(home).contains("Yard Bridge") })
        // The list's texts are the failure message, so a row showing "null" can be found.
        assertFalse(texts(home).toString(), texts(home).contains("null"))

        longPressRow(home.requireView(), "Yard Bridge")
        assertTrue(AppSession.waitFor { home.childFragmentManager.fragments.any { it is LongPressBridgeDialogFragment && it.isResumed } })
        val dialog = home.childFragmentManager.fragments.first { it is LongPressBridgeDialogFragment }
        val shown = AppSession.visibleTexts(dialog.requireView())
        assertTrue(shown.contains("Yard Bridge"))
        // The dialog must show the name, and no text reading "null", for a bridge seeded without a
        // status.
        assertFalse(shown.toString(), shown.contains("null"))
    }

    @Test
    fun aRowScrolledFromTheDirectToCloudEntryToABridgeShowsNoCameraIcon() {
        val state = AppSession.server.state()
        // The office's direct-to-cloud camera moves to the demo account, which then shows the direct-to-cloud entry.
        state.put("cameras", state.get("cameras", "cam-office-desk").apply { addProperty("accountId", "acc-demo") })
        // Twelve extra bridges give the list rows to scroll to, so row views are bound again to
        // other items.
        repeat(12) { state.put("bridges", json("""{"id":"br-y$it","accountId":"acc-demo","name":"Yard Bridge $it"}""")) }
        val activity = openBridges()
        val direct = activity.getString(R.string.DirectToCloud)
        val list = page<DashboardBridgesFragment>(currentFragment(activity)).requireView().findViewById<RecyclerView>(R.id.content)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(list).contains(direct) })

        // A finger drags the list up twice, so the rows scrolled out are bound again to bridges further down.
        val x = list.width / 2f
        repeat(2) {
            val start = SystemClock.uptimeMillis()
            fun touch(action: Int, y: Float, step: Int) =
                MotionEvent.obtain(start, start + step * 16L, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
            val y = list.height * 0.9f
            touch(MotionEvent.ACTION_DOWN, y, 0)
            for (step in 1..10) touch(MotionEvent.ACTION_MOVE, y - list.height * 0.08f * step, step)
            touch(MotionEvent.ACTION_UP, y - list.height * 0.8f, 11)
            // One second of looper time lets the scroll settle before the next drag or the checks.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        // Only the EenDeviceRow children are checked, and only those laid out after the scrolling.
        val rows = (0 until list.childCount).mapNotNull { list.getChildAt(it) as? EenDeviceRow }
        assertFalse(rows.any { it.header == direct })
        // After the scroll no visible row is the direct-to-cloud entry, and no bridge row shows
        // the device icon. The headers are printed on failure.
        assertTrue(rows.map { it.header }.toString(), rows.none { it.findViewById<View>(R.id.device_icon).isShown })
    }

    private fun openBridges(): MainActivity {
        val activity = openDashboard()
        AppSession.clickText(currentFragment(activity).requireView(), activity.getString(R.string.Bridges))
        val bridges = page<DashboardBridgesFragment>(currentFragment(activity))
        // Returns only once Main Bridge is listed on the bridges page.
        assertTrue(AppSession.waitFor { texts(bridges).contains("Main Bridge") })
        return activity
    }

    /** The toolbar's add menu: Add camera opens the available devices. */
    private fun openAvailableDevices(): MainActivity {
        val activity = openDashboard()
        // The add menu offers Add camera once the account's bridges are read.
        assertTrue(AppSession.waitFor { texts(page<DashboardBridgesFragment>(currentFragment(activity))).contains("Main Bridge") })
        // The Add camera entry is picked by its string and must lead to the available devices
        // destination.
        openFromAddMenu(activity, R.string.AddCamera, R.id.availableDevicesFragment)
        // The screen counts as ready once the XND-8080 row is shown.
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("XND-8080 2.10") })
        return activity
    }

    /** A finger swipes the available device's row showing [text] to the left, across most of its width. */
    private fun swipeLeft(activity: MainActivity, text: String) {
        val list = currentFragment(activity).requireView().findViewById<RecyclerView>(R.id.content)
        // The first laid-out child whose visible texts contain the given text. It throws when no
        // such row is currently attached.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { AppSession.visibleTexts(it).contains(text) }
        check(AppSession.reachable(row)) { "a person can't swipe ${AppSession.where(row)}" }
        // row.top is relative to the list, so y is the row's vertical centre in the list's own
        // coordinates.
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, step: Int) =
            MotionEvent.obtain(start, start + step * 16L, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        // The swipe starts at 90% of the row's width from its left edge and moves left 8% per
        // step. After ten moves and on lift the finger is at 10%, so 80% of the row has been
        // travelled.
        val x = row.right - row.width * 0.1f
        touch(MotionEvent.ACTION_DOWN, x, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, x - row.width * 0.08f * step, step)
        touch(MotionEvent.ACTION_UP, x - row.width * 0.8f, 11)
        // One second of looper time lets the swipe's animation and its result settle before the
        // caller checks anything.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** The add-camera form's Tags row, tapped; returns the tags dialog's view once it shows. */
    private fun openTagsDialog(activity: MainActivity, form: View): View {
        AppSession.tap(form.findViewById<EenTextRow>(R.id.row_tags).binding.textRow)
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardAddCameraTagsDialogFragment))
        // The tags dialog is taken as the host's last child fragment. Its views live in the
        // dialog's window, hence the decor view returned.
        val tags = host(activity).childFragmentManager.fragments.last() as DialogFragment
        assertTrue(AppSession.waitFor { tags.dialog?.isShowing == true })
        return tags.dialog!!.window!!.decorView
    }

    /**
     * Depth-first search: returns root when it is an EditText, otherwise the first child subtree
     * that has one. firstNotNullOf throws for a subtree with none, and runCatching turns that into
     * null for the parent, so only the top call throws.
     */
    private fun editText(root: View): EditText =
        if (root is EditText) root
        else (0 until ((root as? ViewGroup)?.childCount ?: 0)).firstNotNullOf { runCatching { editText((root as ViewGroup).getChildAt(it)) }.getOrNull() }

    /**
     * Parses a one-object JSON literal for seeding the server state. asJsonObject throws if the
     * text is not an object.
     */
    private fun json(text: String) = JsonParser.parseString(text).asJsonObject
}
