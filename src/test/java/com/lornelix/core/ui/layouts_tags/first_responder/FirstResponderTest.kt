/*
 * Tests the first-responder screen reached from the More dialog after the demo login: the owner
 * chips and the camera grid they filter, the long-press preview with its popup of options, and the
 * toolbar search, where both the preview and a search result start the history browser activity
 * for a camera. open() drives the navigation and returns the resumed fragment; the tests then poll
 * visible texts because the grid fills from server responses after the screen appears.
 * deviceListLoads counts GET /g/list/devices requests in the server log, giving the long-press
 * test a before-and-after measure.
 */
package com.lornelix.core.ui.layouts_tags.first_responder

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenDevicePreviewView
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.ui.layouts_tags.view.LongPressPreviewFragment
import com.lornelix.core.ui.layouts_tags.view.first_responder.FirstResponderFragment
import com.lornelix.core.ui.layouts_tags_new.LayoutsScreens
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.core.ui.search.SearchDialogFragment
import com.lornelix.hanwha.android.R
import navigation.NavigationDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * More → First responder, the cameras other accounts share as responder cameras;
 * a camera found with the toolbar's search opens its live video.
 */
@RunWith(RobolectricTestRunner::class)
class FirstResponderTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun sharedResponderCamerasByOwnerChip() {
        // Its owner has turned Hallway off: each shared camera comes with its own status.
        val state = AppSession.server.state()
        // The camera is edited before open() so that the first load already sees it off, both in
        // its on flag and in its connection status.
        state.put("cameras", state.get("cameras", "cam-office-hall").apply {
            addProperty("on", false)
            getAsJsonObject("status").addProperty("connectionStatus", "off")
        })
        val screen = open()
        // An online camera shows no status badge; none reads Internet offline.
        val offline = screen.getString(R.string.InternetOffline)
        // Chips and grid are read separately, so the names of owners and the names of cameras are
        // never confused with one another.
        val chips = screen.requireView().findViewById<View>(R.id.chips_group)
        val grid = screen.requireView().findViewById<View>(R.id.recyclerView)
        // The first chip (owners by name) is picked at once: Harbor Storage's shared camera.
        assertTrue(AppSession.visibleTexts(screen.requireView()).toString(), AppSession.waitFor {
            // The chip order and the grid contents are checked in one poll, since the grid fills
            // asynchronously after the chips appear.
            AppSession.visibleTexts(chips) == listOf("Harbor Storage", "Lakeview Office") &&
                AppSession.visibleTexts(grid).let { it.contains("Harbor Gate") && offline !in it }
        })
        // The other owner's cameras are absent while the first chip is picked.
        assertTrue(AppSession.visibleTexts(grid).none { it in listOf("Reception Desk", "Hallway", "Front Door") })

        LayoutsScreens.clickText(chips, "Lakeview Office")
        assertTrue(AppSession.visibleTexts(grid).toString(), AppSession.waitFor {
            AppSession.visibleTexts(grid).let {
                // Exactly one CameraOff label, for the camera switched off above, and no
                // InternetOffline label: an off camera is shown as off, not as offline.
                it.containsAll(listOf("Reception Desk", "Hallway")) && !it.contains("Harbor Gate") &&
                    it.count { text -> text == screen.getString(R.string.CameraOff) } == 1 && offline !in it
            }
        })
    }

    @Test
    fun longPressShowsTheCamerasPreviewWithItsOptions() {
        val screen = open()
        val activity = screen.requireActivity() as MainActivity
        val grid = screen.requireView().findViewById<View>(R.id.recyclerView)
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(grid, "Harbor Gate") != null })
        // Taken before the long press, so the `>` below counts only loads that the preview
        // triggers.
        val loads = deviceListLoads()
        var tile = LayoutsScreens.findText(grid, "Harbor Gate")!!
        // Walks up from the name's text view to the enclosing tile, whose preview_card receives
        // the long press.
        while (tile !is EenDevicePreviewView) tile = tile.parent as View
        AppSession.longPress(tile.findViewById(R.id.preview_card))

        // The preview loads the device list again, shows the camera and, below it, its options.
        var preview: LongPressPreviewFragment? = null
        assertTrue(AppSession.waitFor {
            // Idling the main looper inside the poll runs posted and delayed work, which the
            // preview fragment needs in order to appear.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            preview = screen.childFragmentManager.fragments.filterIsInstance<LongPressPreviewFragment>().firstOrNull()
            preview?.isResumed == true && deviceListLoads() > loads &&
                AppSession.visibleTexts(preview!!.requireView()).contains("Harbor Gate")
        })
        // The popup is read from the application shadow's latest list popup window, because it is
        // not a fragment.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow
        assertTrue(popup.isShowing)
        val items = popup.listView!!.adapter
        assertEquals(
            listOf(R.string.CameraSettings, R.string.HistoryBrowser, R.string.EditLayout, R.string.TurnOnCamera, R.string.TurnOffCamera),
            (0 until items.count).map { (items.getItem(it) as EenListPopupWindow.Item).titleRes },
        )
        // The share gives this account no rights on the camera, and the screen has no layout to edit: all are off.
        assertTrue((0 until items.count).none { items.isEnabled(it) })

        // Tapping the preview opens the camera's live video.
        AppSession.tap(preview!!.requireView().findViewById(R.id.preview_card))
        // The next started activity is the history browser, with the camera's id and name as
        // extras.
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, live.component!!.className)
        assertEquals("cam-harbor-gate", live.getStringExtra("cameraId"))
        assertEquals("Harbor Gate", live.getStringExtra("cameraName"))

        // Tapping beside it closes the preview and its options; the grid stays.
        AppSession.tap(preview!!.requireView().findViewById(R.id.previewContainerBackground))
        assertTrue(AppSession.waitFor { screen.childFragmentManager.fragments.none { it is LongPressPreviewFragment } })
        // The same popup instance is now hidden together with the preview.
        assertFalse(popup.isShowing)
        assertTrue(AppSession.visibleTexts(grid).contains("Harbor Gate"))
    }

    @Test
    fun aSearchedCameraOpensItsLiveVideo() {
        val screen = open()
        val activity = screen.requireActivity() as MainActivity
        // The grid must be loaded before searching, since the search lists cameras the screen
        // already has.
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(screen.requireView().findViewById(R.id.recyclerView), "Harbor Gate") != null })
        AppSession.tap(screen.requireView().findViewById(R.id.img_search))

        // The search lists the responder cameras of every owner; the one picked opens its live video.
        var search: SearchDialogFragment? = null
        // Polls for the dialog to be showing with cameras from both owners, because the search is
        // not limited to the picked chip.
        assertTrue(AppSession.waitFor {
            search = screen.childFragmentManager.fragments.filterIsInstance<SearchDialogFragment>().firstOrNull()
            search?.dialog?.isShowing == true &&
                AppSession.visibleTexts(search!!.requireDialog().window!!.decorView).containsAll(listOf("Harbor Gate", "Hallway", "Reception Desk"))
        })
        // Clicking a result from the second owner starts the history browser for that camera and
        // closes the search dialog.
        AppSession.clickText(search!!.requireDialog().window!!.decorView, "Hallway")
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, live.component!!.className)
        assertEquals("cam-office-hall", live.getStringExtra("cameraId"))
        assertTrue(AppSession.waitFor { screen.childFragmentManager.fragments.none { it is SearchDialogFragment } })
    }

    /**
     * Counts every device-list request logged so far; it is only meaningful as a difference
     * between two calls.
     */
    private fun deviceListLoads() = AppSession.server.state().requests().count { it.startsWith("GET /g/list/devices") }

    /** Demo login → More → First responder. */
    private fun open(): FirstResponderFragment {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        // The More dialog is a child of this nav host, so it is looked up in the host's child
        // fragment manager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

        AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
        // Each step waits for the nav destination by id before clicking in it, since clicks on a
        // screen not yet shown would be lost.
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        val more = host.childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
        LayoutsScreens.clickText(more.requireView(), activity.getString(R.string.FirstResponder))
        assertTrue(AppSession.waitForDestination(activity, R.id.firstResponderFragment))
        return LayoutsScreens.current(activity) as FirstResponderFragment
    }
}
