package com.lornelix.core.ui.layouts_tags_new

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonArray
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenTextField
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.ui.layouts_tags.api.VMSLayoutAPIClient
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.util.CoreHolder
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A layout created, renamed and deleted from the layout settings screen,
 * after deleting the last layout the home shows the first layout, after deleting a middle one and the last every chip left takes a tap
 * (its chip drawn checked) and each page shows its layout's cameras, the same after a return to the home, after deletes and a return
 * each pinch and menu zoom moves the page shown by one column, and a layout left without a name refused (the service answers 400, the
 * screen stays open).
 */
@RunWith(RobolectricTestRunner::class)
class LayoutSettingsTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun createRenameAndDeleteALayout() {
        val activity = openHome()

        LayoutsScreens.pickLayout(activity, "Entrances")
        settingsFromMenu(activity, R.string.LayoutSettings)
        assertEquals(listOf("Back", "Layout settings", "Save"), texts(activity).take(3))
        typeName(activity, "Front entrances")
        save(activity)
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertTrue(AppSession.waitFor { AppSession.server.state().get("layouts", "lay-entrances")?.get("name")?.asString == "Front entrances" })

        // Outside is the last layout in the picker.
        LayoutsScreens.pickLayout(activity, "Outside")
        delete(activity)
        assertNull(AppSession.server.state().get("layouts", "lay-outside"))
        // The deleted layout's header and page give way to the first layout's: All cameras (no title).
        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        assertTrue(AppSession.waitFor {
            home.requireView().findViewById<EenToolbar>(R.id.toolbar).headerText == "" &&
                AppSession.visibleTexts(home.requireView()).containsAll(listOf("Lobby", "Parking Lot"))
        })
        assertFalse(AppSession.visibleTexts(home.requireView().findViewById(R.id.layouts_recycler)).contains("Outside"))

        settingsFromMenu(activity, R.string.NewLayout)
        assertEquals(listOf("Back", "New layout", "Add"), texts(activity).take(3))
        typeName(activity, "Loading dock")
        save(activity)
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertTrue(layoutNames().contains("Loading dock"))
    }

    // Chips as wide as their words, as on a device: the row is scrolled to reach the last one.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun afterDeletesEveryChipCanBeTappedAndHarborShowsItsCameras() {
        // Casey's Harbor (two cameras) and four layouts of her own beside it, Berth coral with Dock 3.
        listOf("Berth amber", "Berth blue", "Berth coral", "Berth dune").forEach { LayoutsScreens.addLayout(it, if (it == "Berth coral") dockPane() else JsonArray()) }
        val activity = AppSession.start().get()
        assertTrue(AppSession.logIn(activity, "casey.nguyen@harbor.example", "harbor-pass-1"))
        assertTrue(AppSession.waitFor { (LayoutsScreens.current(activity) as? LayoutsHomeFragment)?.layoutsAdapter?.itemCount == 6 })
        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        // The home's view is made again on each return to it.
        fun row() = home.requireView().findViewById<RecyclerView>(R.id.layouts_recycler)
        val all = activity.getString(R.string.ChipAllCameras)
        // Signed in, the first layout's chip is drawn checked.
        assertTrue(AppSession.waitFor { LayoutsScreens.checkedChips(row()) == listOf(all) })

        // Every chip shows and takes a tap: its layout's header, its chip alone drawn checked.
        fun tapEach() = home.layoutsAdapter.snapshot().forEach { layout ->
            LayoutsScreens.pickLayout(activity, layout!!.name)
            assertEquals(listOf(layout.name), LayoutsScreens.checkedChips(row()))
        }
        // After a delete the first layout's page is shown, its chip drawn checked.
        fun deleteLayout(name: String, left: List<String>) {
            LayoutsScreens.pickLayout(activity, name)
            delete(activity)
            assertTrue(AppSession.waitFor { home.layoutsAdapter.snapshot().map { it?.name } == listOf(all) + left })
            assertTrue(AppSession.waitFor { LayoutsScreens.checkedChips(row()) == listOf(all) })
        }
        tapEach()
        // A middle one (the chips and pages after it move back one place), then the last of four.
        deleteLayout("Berth amber", listOf("Harbor", "Berth blue", "Berth coral", "Berth dune"))
        tapEach()
        // Berth dune's grid pinched, Berth coral's page keeps its camera.
        LayoutsScreens.pinch(home.requireView().findViewById(R.id.container), 60f)
        deleteLayout("Berth dune", listOf("Harbor", "Berth blue", "Berth coral"))
        tapEach()
        assertTrue(pageShows(activity, "Dock 3"))
        LayoutsScreens.pickLayout(activity, "Harbor")
        assertTrue(pageShows(activity, "Harbor Gate", "Dock 3"))
        val page = home.requireView().findViewById<View>(R.id.pager)
        assertFalse(LayoutsScreens.findText(page, activity.getString(R.string.NoCamerasInLayout))?.getGlobalVisibleRect(Rect()) == true)
    }

    /**
     * After deleting the last, the first and a middle layout, and after a return to the home, the pinches and the menu's zooms on
     * the layout before the last and on the last each move the page shown by one column from the columns it draws, the zoom cache
     * holds that count, and the menu offers the zooms those columns leave.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun afterDeletesEveryZoomMovesThePageShownByOneColumn() {
        listOf("Quay alpha", "Quay beta", "Quay gull", "Quay tern").forEach { LayoutsScreens.addLayout(it, dockPane()) }
        val activity = AppSession.start().get()
        assertTrue(AppSession.logIn(activity, "casey.nguyen@harbor.example", "harbor-pass-1"))
        assertTrue(AppSession.waitFor { (LayoutsScreens.current(activity) as? LayoutsHomeFragment)?.layoutsAdapter?.itemCount == 6 })
        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        fun deleteLayout(name: String) {
            LayoutsScreens.pickLayout(activity, name)
            delete(activity)
            assertTrue(AppSession.waitFor { home.layoutsAdapter.snapshot().none { it?.name == name } })
        }
        fun swipeTo(name: String, dxDp: Float) {
            LayoutsScreens.swipe(screen(activity).findViewById(R.id.pager), dxDp)
            assertTrue(AppSession.waitFor { screen(activity).findViewById<EenToolbar>(R.id.toolbar).headerText == name })
        }
        // The last layout zoomed (with [tapped], after tapping the one before it, then it), the one before it tapped and zoomed, a swipe on
        // to the last zoomed, and a swipe back to the one before it zoomed.
        fun zoomTheLastTwo(tapped: Boolean = true) {
            val (before, last) = home.layoutsAdapter.snapshot().takeLast(2).map { it!! }
            if (tapped) listOf(before, last).forEach { LayoutsScreens.pickLayout(activity, it.name) }
            zoomsMoveThePage(activity, last.id)
            LayoutsScreens.pickLayout(activity, before.name)
            zoomsMoveThePage(activity, before.id)
            swipeTo(last.name, -200f)
            zoomsMoveThePage(activity, last.id)
            swipeTo(before.name, 200f)
            zoomsMoveThePage(activity, before.id)
        }

        deleteLayout("Quay tern")
        zoomTheLastTwo()
        deleteLayout("Harbor")
        zoomTheLastTwo()
        // Back from the last layout's settings, the home loads its list again; the zooms follow that load, first on the page shown.
        val loaded = home.layoutsAdapter.snapshot().last()!!
        LayoutsScreens.pickLayout(activity, loaded.name)
        settingsFromMenu(activity, R.string.LayoutSettings)
        LayoutsScreens.clickText(screen(activity), "Back")
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertTrue(AppSession.waitFor { home.layoutsAdapter.snapshot().last() !== loaded })
        zoomTheLastTwo(tapped = false)
        deleteLayout("Quay beta")
        zoomTheLastTwo()
    }

    /**
     * Harbor's page seen, then the far-right layout's settings opened and left twice, some seconds apart; ten seconds on,
     * All cameras then Harbor shows Harbor's two cameras again.
     */
    @Test
    fun harborShowsItsCamerasAfterReturnsToTheHome() {
        listOf("Jetty one", "Jetty two", "Jetty three").forEach { LayoutsScreens.addLayout(it) }
        val activity = AppSession.start().get()
        assertTrue(AppSession.logIn(activity, "casey.nguyen@harbor.example", "harbor-pass-1"))
        LayoutsScreens.pickLayout(activity, "Harbor")
        assertTrue(pageShows(activity, "Harbor Gate", "Dock 3"))
        LayoutsScreens.pickLayout(activity, "Jetty three")
        repeat(2) {
            settingsFromMenu(activity, R.string.LayoutSettings)
            LayoutsScreens.clickText(screen(activity), "Back")
            assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        LayoutsScreens.pickLayout(activity, activity.getString(R.string.ChipAllCameras))
        LayoutsScreens.pickLayout(activity, "Harbor")
        assertTrue(pageShows(activity, "Harbor Gate", "Dock 3"))
    }

    @Test
    fun theOlderLayoutClientRemovesALayoutWithADelete() {
        AppSession.signIn("demo@example.com", "demo-password")
        // The stand-in serves no older delete (it answers 404); what counts here is the call sent.
        VMSLayoutAPIClient(CoreHolder.getInstance().networkManager).removeLayout(FullLayout(id = "lay-outside", name = "Outside")).blockingGet()
        assertTrue(AppSession.server.state().requests().contains("DELETE /g/layout?id=lay-outside"))
        assertFalse(AppSession.server.state().requests().any { it.startsWith("POST /g/layout") })
    }

    @Test
    fun aLayoutWithoutANameIsRefused() {
        val activity = openHome()
        settingsFromMenu(activity, R.string.NewLayout)
        val before = layoutNames()
        typeName(activity, "")
        save(activity)

        // The failed create gives the screen back (content shown, no progress) and it stays open.
        assertTrue(AppSession.waitFor { AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/layouts") } })
        assertTrue(AppSession.waitFor { screen(activity).findViewById<View>(R.id.content).visibility == View.VISIBLE })
        assertEquals(View.GONE, screen(activity).findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(R.id.layoutSettingsFragment, AppSession.destination(activity))
        assertEquals(before, layoutNames())
    }

    private fun openHome(): MainActivity {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(screen(activity), "Outside") != null })
        return activity
    }

    private fun screen(activity: MainActivity): View = LayoutsScreens.current(activity).requireView()

    private fun texts(activity: MainActivity) = AppSession.visibleTexts(screen(activity))

    /** Harbor's panes with its first one, Harbor Gate, taken out: Dock 3 alone. */
    private fun dockPane() = AppSession.server.state().get("layouts", "lay-harbor").getAsJsonArray("panes").deepCopy().apply { remove(0) }

    /** Waits until each of [names] shows on the layouts home's page. */
    private fun pageShows(activity: MainActivity, vararg names: String) = AppSession.waitFor {
        names.all { LayoutsScreens.findText(screen(activity).findViewById(R.id.pager), it)?.getGlobalVisibleRect(Rect()) == true }
    }

    /**
     * The columns the shown page of the layouts home draws: its grid's width over a tile's (with the space around it), read once the
     * tiles are laid out.
     */
    private fun columnsShown(activity: MainActivity): Int {
        val pages = screen(activity).findViewById<ViewPager2>(R.id.pager).getChildAt(0) as RecyclerView
        fun read(): Int {
            val page = (0 until pages.childCount).map { pages.getChildAt(it) }.firstOrNull { it.left == 0 } ?: return 0
            val grid = page.findViewById<RecyclerView>(R.id.recycler)
            val tile = (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { it.width > 0 } ?: return 0
            return Math.round(grid.width.toFloat() / grid.layoutManager!!.getDecoratedMeasuredWidth(tile))
        }
        AppSession.waitFor(5_000) { read() > 0 }
        return read()
    }

    /**
     * On the page shown, [id]'s: the menu's Zoom out (Zoom in at three columns), a pinch apart, then Zoom in (Zoom out at one
     * column); each moves the columns drawn by one and the zoom cache holds them, and the menu offers Zoom in above one column,
     * Zoom out below three.
     */
    private fun zoomsMoveThePage(activity: MainActivity, id: String) {
        val zoom = VMSDatabase.getInstance(activity).zoomCacheDao
        fun offered(columns: Int) = listOfNotNull(R.string.ZoomIn.takeIf { columns > 1 }, R.string.ZoomOut.takeIf { columns < 3 })
        listOf(1, 0, -1).forEach { step ->
            val shown = columnsShown(activity)
            val entries = LayoutsScreens.zoomEntries(screen(activity))
            assertEquals(offered(shown), entries)
            val columns = if (step == 0) shown - 1 else if (shown + step in 1..3) shown + step else shown - step
            if (step == 0) {
                shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.dismiss()
                LayoutsScreens.pinch(screen(activity).findViewById(R.id.container), 60f)
            } else {
                LayoutsScreens.popupItem(activity.getString(if (columns > shown) R.string.ZoomOut else R.string.ZoomIn))
            }
            assertTrue(AppSession.waitFor(5_000) { runBlocking { zoom.getZoomCache(id) }.firstOrNull()?.zoomLevel == columns })
            assertTrue(AppSession.waitFor(5_000) { columnsShown(activity) == columns })
        }
    }

    /** Deletes the layout shown in the settings opened from the More menu, confirming with DELETE. */
    private fun delete(activity: MainActivity) {
        settingsFromMenu(activity, R.string.LayoutSettings)
        AppSession.tap(screen(activity).findViewById(R.id.delete))
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(AppSession.visibleTexts(confirm).contains(activity.getString(R.string.DeleteLayoutConfirmation)))
        LayoutsScreens.clickText(confirm, activity.getString(R.string.Delete).uppercase())
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
    }

    private fun settingsFromMenu(activity: MainActivity, entry: Int) {
        LayoutsScreens.moreMenu(screen(activity), activity.getString(entry))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutSettingsFragment))
    }

    /** Types [name] in the name field and leaves it, as the user does. */
    private fun typeName(activity: MainActivity, name: String) {
        val field = screen(activity).findViewById<EenTextField>(R.id.row_name)
        AppSession.tap(field)
        field.findViewById<EditText>(R.id.value).apply {
            setText(name)
            clearFocus()
        }
    }

    private fun save(activity: MainActivity) = AppSession.tap(screen(activity).findViewById(R.id.btn_text))

    private fun layoutNames() = AppSession.server.state().list("layouts").map { it.get("name").asString }
}
