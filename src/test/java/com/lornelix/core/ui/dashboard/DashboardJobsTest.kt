/*
 * Robolectric tests that log in, open the dashboard through the More menu and drive its home
 * screen as a person would: search, sort, long-press options, the add-bridge form, back navigation
 * and empty states. Each test starts logged out and uses the DashboardScreens helpers to find
 * rows, popups and pager pages. It then checks both what the screen shows and what the test
 * server's state records. Lists, toasts, dialogs and popups appear after work queued on the main
 * looper, so checks go through AppSession.waitFor or a timed ShadowLooper idle rather than reading
 * the screen at once.
 */
package com.lornelix.core.ui.dashboard

import android.view.View
import com.lornelix.core.ui.dashboard.home.DashboardBridgesFragment
import com.lornelix.core.ui.dashboard.home.DashboardCamerasFragment
import com.lornelix.core.ui.dashboard.home.DashboardHomeFragment
import com.lornelix.core.ui.dashboard.home.DashboardSwitchesFragment
import com.lornelix.core.ui.dashboard.view.LongPressBridgeDialogFragment
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.ui.layouts_tags_new.long_press.LongPressPreviewDialogFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.DeviceEvents

/**
 * The dashboard's jobs, reached from the More menu's Dashboard entry, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {

    /**
     * Every test begins from a logged-out session, so openDashboard's demo login always runs.
     */
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() {
        // Only the first test sets this property; clearing it keeps a later test from reaching a
        // device-events URL built from an earlier test's server state.
        System.clearProperty("device.events.url")
        AppSession.closeAll()
    }

    @Test
    fun camerasTabListsSearchesAndTurnsACameraOffFromItsLongPressOptions() {
        // The property is set before openDashboard, so the dashboard can reach a device-events URL
        // built from the same server state this test changes; the row status checks further down
        // rely on those events.
        System.setProperty("device.events.url", DeviceEvents.of(AppSession.server.state()).url())
        val activity = openDashboard()
        val home = currentFragment(activity) as DashboardHomeFragment
        // The four camera names come from the server's seeded state; waiting for all of them means
        // the first load is done before the search starts.
        assertTrue(AppSession.waitFor { texts(home).containsAll(listOf("Front Door", "Lobby", "Parking Lot", "Warehouse")) })

        // The toolbar's search reaches the cameras tab, which asks the server with q=.
        AppSession.tap(home.requireView().findViewById(R.id.img_search))
        // search types "lob" and idles the main looper 600 ms so the delayed query goes out; of
        // the four names only Lobby contains "lob", so Front Door must leave the list.
        search(home.requireView(), "lob")
        assertTrue(AppSession.waitFor { texts(home).contains("Lobby") && !texts(home).contains("Front Door") })

        // The camera's long-press options: "Turn off camera" closes the dialog and leaves no popup behind.
        longPressRow(home.requireView(), "Lobby")
        // The 200 ms idle lets the long-press dialog lay out its options popup before
        // pickPopupItem looks for it on screen.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        pickPopupItem(activity.getString(R.string.TurnOffCamera))
        assertTrue(AppSession.waitFor { ShadowToast.showedToast(activity.getString(R.string.CameraTurnedOff)) })
        assertTrue(AppSession.waitFor { home.childFragmentManager.fragments.none { it is LongPressPreviewDialogFragment } })
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // This runs after the dialog is gone and after another 200 ms idle, so a popup that
        // outlived the closed dialog fails here.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        // The server's stored camera has on=false, so the request reached the server and the toast
        // alone does not pass the test.
        assertEquals(false, AppSession.server.state().get("cameras", "cam-lobby").get("on")?.asBoolean)

        // The row follows the camera's status from the device-events socket: "Turned off", and its options turn it on again.
        val status = { AppSession.visibleTexts(rowOf(home.requireView(), "Lobby")) }
        // The row's words change only when the camera's status arrives over the device-events
        // socket; status() reads the row again on every poll.
        assertTrue(status().toString(), AppSession.waitFor { status().contains(activity.getString(R.string.TurnedOff)) })
        longPressRow(home.requireView(), "Lobby")
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        // Each option needs a new long-press, because picking an entry closes the dialog.
        pickPopupItem(activity.getString(R.string.TurnOnCamera))
        assertTrue(status().toString(), AppSession.waitFor { status().contains(activity.getString(R.string.Online)) })
        assertEquals(true, AppSession.server.state().get("cameras", "cam-lobby").get("on")?.asBoolean)
    }

    @Test
    fun sortZToAReordersTheCamerasAndChecksThatSort() {
        val activity = openDashboard()
        val home = currentFragment(activity) as DashboardHomeFragment
        assertTrue(AppSession.waitFor { texts(home).containsAll(listOf("Front Door", "Warehouse")) })
        // Before sorting, Front Door comes before Warehouse; after DescendingSort the two indices
        // must swap.
        assertTrue(texts(home).indexOf("Front Door") < texts(home).indexOf("Warehouse"))

        AppSession.tap(home.requireView().findViewById(R.id.img_sort))
        pickPopupItem(activity.getString(R.string.DescendingSort))
        // Both names are required to be present, so indexOf never returns -1 and the order
        // comparison can't pass on a missing row.
        assertTrue(AppSession.waitFor { texts(home).containsAll(listOf("Front Door", "Warehouse")) && texts(home).indexOf("Warehouse") < texts(home).indexOf("Front Door") })

        // The menu opened again checks the sort chosen, not the other one.
        AppSession.tap(home.requireView().findViewById(R.id.img_sort))
        // popupItemChecked reads the check mark as the end compound drawable of the entry's
        // header, so exactly the chosen sort must carry it.
        assertTrue(popupItemChecked(activity.getString(R.string.DescendingSort)))
        assertFalse(popupItemChecked(activity.getString(R.string.AscendingSort)))
    }

    @Test
    fun bridgeLongPressOptionsTurnAllItsCamerasOffAndOnAndRestartIt() {
        val activity = openDashboard()
        val home = currentFragment(activity) as DashboardHomeFragment
        AppSession.clickText(home.requireView(), activity.getString(R.string.Bridges))
        val bridges = page<DashboardBridgesFragment>(home)
        assertTrue(AppSession.waitFor { texts(bridges).contains("Main Bridge") })

        // The account's own bridge offers every option.
        fun option(text: String) {
            // option long-presses again on every call, since each pick closes the dialog, and it
            // checks all five entries each time before picking one.
            longPressRow(bridges.requireView(), "Main Bridge")
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            assertTrue(popupTexts().toString(), popupTexts().containsAll(listOf(R.string.Information, R.string.BridgeSettings,
                R.string.RestartBridge, R.string.TurnOnAllCameras, R.string.TurnOffAllCameras).map { activity.getString(it) }))
            pickPopupItem(text)
        }
        option(activity.getString(R.string.TurnOffAllCameras))
        assertTrue(AppSession.waitFor { ShadowToast.showedToast(activity.getString(R.string.CamerasTurnedOff)) })
        // The closed dialog leaves no options popup on screen.
        assertTrue(AppSession.waitFor { home.childFragmentManager.fragments.none { it is LongPressBridgeDialogFragment } })
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing)
        // After Turn off all cameras, each of these three cameras is stored with on=false;
        // get("on") is read without a null check, so a missing field fails here.
        listOf("cam-front", "cam-lobby", "cam-parking").forEach {
            assertEquals(false, AppSession.server.state().get("cameras", it).get("on").asBoolean)
        }
        // The elvis turns a missing on field into true, so only an explicit false for
        // cam-harbor-gate fails; the option must leave this camera as it was.
        assertEquals(true, AppSession.server.state().get("cameras", "cam-harbor-gate").get("on")?.asBoolean ?: true)

        option(activity.getString(R.string.TurnOnAllCameras))
        assertTrue(AppSession.waitFor { ShadowToast.showedToast(activity.getString(R.string.CamerasTurnedOn)) })
        assertEquals(true, AppSession.server.state().get("cameras", "cam-warehouse").get("on").asBoolean)

        option(activity.getString(R.string.RestartBridge))
        assertTrue(AppSession.waitFor { ShadowToast.showedToast(activity.getString(R.string.BridgeRestarted)) })
        // The restart shows up on the server only as a lastRestartTimestamp field on the br-demo
        // record.
        assertTrue(AppSession.server.state().get("bridges", "br-demo").has("lastRestartTimestamp"))
    }

    @Test
    fun addBridgeRefusesAnEmptyNameThenAddsTheBridge() {
        val activity = openDashboard()
        // openFromAddMenu taps the toolbar's add icon, picks Add bridge and returns the form's
        // view once its destination is reached.
        val screen = openFromAddMenu(activity, R.string.AddBridge, R.id.addBridgeFragment)

        // How-to-install help opens from the form and closes with its button.
        AppSession.tap(screen.findViewById(R.id.how_to_install))
        assertTrue(AppSession.waitForDestination(activity, R.id.howToInstallBridgeFragment))
        // The help screen is a DialogFragment added last under the nav host, and its content lives
        // in the dialog's own window.
        val help = host(activity).childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        assertTrue(AppSession.waitFor { help.dialog?.isShowing == true })
        // The Close text is searched in the dialog's decor view, because that window is not part
        // of the activity's view tree.
        AppSession.clickText(help.dialog!!.window!!.decorView, activity.getString(R.string.Close))
        assertTrue(AppSession.waitForDestination(activity, R.id.addBridgeFragment))

        // The bridge count is taken first, so the refused attempt can be shown to add nothing.
        val before = AppSession.server.state().list("bridges").size
        // Only the attach ID is filled and the name stays empty, which makes the form show its
        // required-name message.
        screen.findViewById<EenConditionTextField>(R.id.attach_id).text = "CONNECT-0042"
        AppSession.tap(screen.findViewById(R.id.add_bridge))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(screen).contains("Bridge name is required") })
        assertEquals(before, AppSession.server.state().list("bridges").size)

        screen.findViewById<EenConditionTextField>(R.id.bridge_name).text = "Garage Bridge"
        AppSession.tap(screen.findViewById(R.id.add_bridge))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        assertTrue(AppSession.server.state().list("bridges").toString().contains("Garage Bridge"))
        // The new bridge's row shows its status, not "null".
        val row = { rowOf(currentFragment(activity).requireView(), "Garage Bridge") }
        // runCatching turns rowOf's error while the row is still absent into false, so waitFor
        // keeps polling.
        assertTrue(AppSession.waitFor { runCatching { AppSession.visibleTexts(row()).contains(activity.getString(R.string.Online)) }.getOrDefault(false) })
        assertFalse(AppSession.visibleTexts(row()).contains("null"))
    }

    @Test
    fun backFromABridgesDevicesWithASearchEachPageShowsItsMatchesOrItsEmptyState() {
        val activity = openDashboard()
        // home is a var because the home fragment is replaced after the trip to the bridge's
        // devices and back.
        var home = currentFragment(activity)
        assertTrue(AppSession.waitFor { texts(home).contains("Lobby") })
        AppSession.tap(home.requireView().findViewById(R.id.img_search))
        // The query "main" matches Main Bridge only, so every other page should show its empty
        // state.
        search(home.requireView(), "main")
        AppSession.clickText(home.requireView(), activity.getString(R.string.Bridges))
        assertTrue(AppSession.waitFor { texts(page<DashboardBridgesFragment>(home)).contains("Main Bridge") })
        tapRow(page<DashboardBridgesFragment>(home).requireView(), "Main Bridge")
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardBridgeDevicesFragment))
        AppSession.tap(currentFragment(activity).requireView().findViewById(R.id.img_back))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))

        // The pages are made again over the results kept for "main": the bridge's row, and each other page's empty state.
        home = currentFragment(activity)
        // After returning, each pager page is made again over the kept "main" results.
        assertTrue(AppSession.waitFor { texts(page<DashboardBridgesFragment>(home)).contains("Main Bridge") })
        assertTrue(texts(page<DashboardCamerasFragment>(home)).toString(),
            AppSession.waitFor { texts(page<DashboardCamerasFragment>(home)).contains(activity.getString(R.string.NoMatchingCameras)) })
        assertTrue(AppSession.waitFor { texts(page<DashboardSwitchesFragment>(home)).contains(activity.getString(R.string.NoResults)) })
        AppSession.clickText(home.requireView(), activity.getString(R.string.Cameras))
        // reachable requires the cameras' empty-state title to be where a person could see it once
        // the Cameras tab is chosen.
        assertTrue(AppSession.reachable(page<DashboardCamerasFragment>(home).requireView().findViewById(R.id.empty_state_title)))
    }

    @Test
    fun emptyListsButtonsShowTheirWordsAndAddCameraOpensTheAvailableDevices() {
        val activity = openDashboard()
        val home = currentFragment(activity)
        // Add camera is offered once the account's bridges are read.
        assertTrue(AppSession.waitFor { texts(page<DashboardBridgesFragment>(home)).contains("Main Bridge") })
        AppSession.tap(home.requireView().findViewById(R.id.img_search))
        // "zz" matches no seeded camera or bridge name, so both pages show their empty states.
        search(home.requireView(), "zz")
        val cameras = page<DashboardCamerasFragment>(home)
        assertTrue(AppSession.waitFor { texts(cameras).contains(activity.getString(R.string.NoMatchingCameras)) })
        // The cameras' list has one action, Add camera; its second button, with none, stays hidden.
        assertEquals(listOf(activity.getString(R.string.NoMatchingCameras), activity.getString(R.string.AddCamera)), texts(cameras))
        assertFalse(cameras.requireView().findViewById<View>(R.id.empty_state_second_button).isShown)
        // The bridges' empty state carries two actions, Add bridge and Add direct-to-cloud camera.
        assertTrue(AppSession.waitFor { texts(page<DashboardBridgesFragment>(home)).containsAll(listOf(R.string.NoMatchingBridges,
            R.string.AddBridge, R.string.AddDirectToCloudCamera).map { activity.getString(it) }) })

        AppSession.clickText(cameras.requireView(), activity.getString(R.string.AddCamera))
        assertTrue(AppSession.waitForDestination(activity, R.id.availableDevicesFragment))
        // The available devices screen must list the device entry that the server provides.
        assertTrue(AppSession.waitFor { texts(currentFragment(activity)).contains("XND-8080 2.10") })
    }
}
