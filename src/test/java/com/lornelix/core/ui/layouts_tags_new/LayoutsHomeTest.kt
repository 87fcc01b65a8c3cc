package com.lornelix.core.ui.layouts_tags_new

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.preview.EenLivePreview
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The layouts home after the demo login (its welcome dialog), another
 * layout picked in the layout picker with its cameras, a pinch that changes the column count,
 * kept for that layout alone in the zoom cache, and a swipe back to the layout before it.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsHomeTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun pickALayoutAndPinchItsGrid() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity, answer = false)

        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        val dialogTexts = AppSession.visibleTexts(dialog.window!!.decorView)
        assertTrue(dialogTexts.toString(), dialogTexts.contains(activity.getString(R.string.DemoAccount)))
        // The dialog is modal: the home shown under it takes no tap until it is answered.
        val covered = activity.findViewById<View>(R.id.layouts_recycler)
        assertTrue(covered.isShown && covered.width > 0)
        assertFalse(AppSession.reachable(covered))
        LayoutsScreens.clickText(dialog.window!!.decorView, activity.getString(R.string.Continue).uppercase())
        assertFalse(dialog.isShowing)

        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        val picker = home.requireView().findViewById<ViewGroup>(R.id.layouts_recycler)
        val toolbar = home.requireView().findViewById<EenToolbar>(R.id.toolbar)
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(picker, "Entrances") != null })
        LayoutsScreens.clickText(picker, "Entrances")
        assertTrue(AppSession.waitFor { toolbar.headerText == "Entrances" })
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(home.requireView()).containsAll(listOf("Front Door", "Lobby")) })

        // Fingers apart: one column fewer on this layout, kept in the zoom cache for it.
        LayoutsScreens.pinch(home.requireView().findViewById(R.id.container), 60f)
        val zoom = VMSDatabase.getInstance(activity).zoomCacheDao
        assertTrue(AppSession.waitFor { runBlocking { zoom.getZoomCache("lay-entrances") }.firstOrNull()?.zoomLevel == 1 })

        LayoutsScreens.clickText(picker, "Outside")
        assertTrue(AppSession.waitFor { toolbar.headerText == "Outside" })
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(home.requireView()).contains("Parking Lot") })
        assertFalse(AppSession.visibleTexts(home.requireView()).contains("Lobby"))
        assertEquals(emptyList<Any>(), runBlocking { zoom.getZoomCache("lay-outside") })

        // Swiped back a page: Entrances' header, and its chip drawn checked.
        LayoutsScreens.swipe(home.requireView().findViewById(R.id.pager), 200f)
        assertTrue(AppSession.waitFor { toolbar.headerText == "Entrances" })
        assertEquals(listOf("Entrances"), LayoutsScreens.checkedChips(picker))
    }

    @Test
    fun aLiveTileShowsTheStreamsFrame() {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(home.requireView(), "Front Door") != null })
        // Front Door's tile draws the frames of the stand-in's multipart stream, with the time each frame carries.
        val tile = generateSequence(LayoutsScreens.findText(home.requireView(), "Front Door")) { it.parent as? View }
            .filterIsInstance<EenLivePreview>().first()
        assertTrue(AppSession.waitFor { (tile.findViewById<ImageView>(R.id.camera_preview).drawable as? BitmapDrawable)?.bitmap != null })
        assertTrue(tile.findViewById<TextView>(R.id.timestamp).text.isNotEmpty())
    }

    @Test
    fun zoomInAndOutFromTheMenu() {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        val picker = home.requireView().findViewById<View>(R.id.layouts_recycler)
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(picker, "Outside") != null })
        LayoutsScreens.clickText(picker, "Outside")
        assertTrue(AppSession.waitFor { home.requireView().findViewById<EenToolbar>(R.id.toolbar).headerText == "Outside" })
        val zoom = VMSDatabase.getInstance(activity).zoomCacheDao
        fun columns() = runBlocking { zoom.getZoomCache("lay-outside") }.firstOrNull()?.zoomLevel

        // One column: the menu offers Zoom out alone, which adds a column; at three it offers Zoom in alone, which takes one away.
        assertEquals(listOf(R.string.ZoomOut), LayoutsScreens.zoomEntries(home.requireView()))
        LayoutsScreens.popupItem(activity.getString(R.string.ZoomOut))
        assertTrue(AppSession.waitFor { columns() == 2 })
        LayoutsScreens.moreMenu(home.requireView(), activity.getString(R.string.ZoomOut))
        assertTrue(AppSession.waitFor { columns() == 3 })
        assertEquals(listOf(R.string.ZoomIn), LayoutsScreens.zoomEntries(home.requireView()))
        LayoutsScreens.popupItem(activity.getString(R.string.ZoomIn))
        assertTrue(AppSession.waitFor { columns() == 2 })
        LayoutsScreens.moreMenu(home.requireView(), activity.getString(R.string.ZoomIn))
        assertTrue(AppSession.waitFor { columns() == 1 })
    }

    @Test
    fun anAccountWithoutLayoutsShowsAllItsCameras() {
        // The demo account's two layouts are handed to another account, so the list it gets is empty.
        listOf("lay-entrances", "lay-outside").forEach {
            AppSession.server.state().put("layouts", AppSession.server.state().get("layouts", it).deepCopy().apply { addProperty("accountId", "acc-other") })
        }
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)

        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        val picker = home.requireView().findViewById<View>(R.id.layouts_recycler)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(home.requireView()).containsAll(listOf("Front Door", "Parking Lot")) })
        assertEquals(listOf(activity.getString(R.string.ChipAllCameras)), AppSession.visibleTexts(picker))
    }
}
