package com.lornelix.core.ui.layouts_tags_new

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenButton
import com.lornelix.core.component.row.EenDeviceRow
import com.lornelix.core.ui.dashboard.popupItemChecked
import com.lornelix.core.ui.dashboard.search
import com.lornelix.core.ui.layouts_tags_new.add_cameras.LayoutsAddCamerasFragment
import com.lornelix.core.ui.layouts_tags_new.add_cameras.LayoutsAddCamerasFragmentArgs
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragment
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragmentDirections
import com.lornelix.core.ui.layouts_tags_new.layouts.edit.LayoutEditModeFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Edit mode (panes reordered and removed, saved through the layouts
 * home) and cameras added to a layout (the screen closes on the save and the layout shows them), both seen
 * by the service; the add-cameras list sorted Z to A, its sort menu ticking the order in use, and searched (ticks
 * kept, a word matching none said so, all listed again once cancelled); a layout with no
 * cameras shows its whole title and, under it, a button that opens Add cameras for it.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutEditTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun reorderAndRemovePanes() {
        val activity = openLayout("Outside")
        LayoutsScreens.moreMenu(screen(activity), activity.getString(R.string.EditLayout))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutEditModeFragment))
        val edit = LayoutsScreens.current(activity) as LayoutEditModeFragment
        val recycler = edit.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(AppSession.waitFor { recycler.adapter?.itemCount == 3 && recycler.childCount == 3 })

        // Warehouse (second) removed with its button, then Parking Lot (first) dragged past Front Door.
        AppSession.tap(recycler.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.button_delete))
        assertTrue(AppSession.waitFor { recycler.adapter!!.itemCount == 2 && recycler.childCount == 2 })
        LayoutsScreens.drag(recycler, recycler.findViewHolderForAdapterPosition(0)!!.itemView, recycler.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(recycler.findViewHolderForAdapterPosition(1)!!.itemView).contains("Parking Lot") })
        AppSession.tap(edit.requireView().findViewById(R.id.btn_text))

        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertTrue(AppSession.waitFor { paneCameras("lay-outside") == listOf("cam-front", "cam-parking") })
    }

    @Test
    fun addACameraToALayout() {
        val activity = openAddCameras()
        AppSession.tap(row(activity, "Parking Lot").findViewById(R.id.content))
        AppSession.tap(screen(activity).findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { paneCameras("lay-entrances") == listOf("cam-front", "cam-lobby", "cam-parking") })
        // Saved: the screen closes and the layout shows the added camera with the others.
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        val shown = AppSession.waitFor { AppSession.visibleTexts(screen(activity)).containsAll(listOf("Front Door", "Lobby", "Parking Lot")) }
        assertTrue(AppSession.visibleTexts(screen(activity)).toString(), shown)
    }

    @Test
    fun sortTheAddCamerasListZToA() {
        val activity = openAddCameras()

        // The tick stands beside the order in use, as in the dashboard's sort menu: A to Z, then Z to A once picked.
        AppSession.tap(screen(activity).findViewById(R.id.img_sort))
        assertTrue("A to Z in use, not ticked", popupItemChecked(activity.getString(R.string.AscendingSort)))
        assertFalse("Z to A not in use, ticked", popupItemChecked(activity.getString(R.string.DescendingSort)))
        LayoutsScreens.popupItem(activity.getString(R.string.DescendingSort))
        assertTrue(listed(activity).toString(), AppSession.waitFor { listed(activity) == cameras.reversed() })
        AppSession.tap(screen(activity).findViewById(R.id.img_sort))
        assertTrue("Z to A in use, not ticked", popupItemChecked(activity.getString(R.string.DescendingSort)))
        assertFalse("A to Z not in use, ticked", popupItemChecked(activity.getString(R.string.AscendingSort)))
    }

    @Test
    fun searchTheAddCamerasList() {
        val activity = openAddCameras()

        // "lo" finds Lobby, ticked as in the layout, and Parking Lot, ticked here; a word matching none says so.
        AppSession.tap(screen(activity).findViewById(R.id.img_search))
        search(screen(activity), "lo")
        assertTrue(listed(activity).toString(), AppSession.waitFor { listed(activity) == listOf("Lobby", "Parking Lot") })
        assertTrue(row(activity, "Lobby").isCheckBoxChecked())
        AppSession.tap(row(activity, "Parking Lot").findViewById(R.id.content))
        search(screen(activity), "attic")
        assertTrue(AppSession.waitFor { activity.getString(R.string.NoMatchingCameras) in AppSession.visibleTexts(screen(activity)) })
        // Cancelled, the search lists all again, and the save stores the ticks made before and during it.
        AppSession.tap(screen(activity).findViewById(R.id.img_back))
        assertTrue(listed(activity).toString(), AppSession.waitFor { listed(activity) == cameras })
        AppSession.tap(screen(activity).findViewById(R.id.btn_text))
        assertTrue(AppSession.waitFor { paneCameras("lay-entrances") == listOf("cam-front", "cam-lobby", "cam-parking") })
    }

    @Test
    fun aLayoutWithNoCamerasOffersToAddSome() {
        // Slipway, a layout of Casey's with no panes, beside her Harbor.
        LayoutsScreens.addLayout("Slipway", id = "lay-slipway")
        val activity = AppSession.start().get()
        assertTrue(AppSession.logIn(activity, "casey.nguyen@harbor.example", "harbor-pass-1"))
        assertTrue(AppSession.waitFor { (LayoutsScreens.current(activity) as? LayoutsHomeFragment)?.layoutsAdapter?.itemCount == 3 })
        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        LayoutsScreens.pickLayout(activity, "Slipway")

        val words = activity.getString(R.string.NoCamerasInLayout)
        fun page() = home.requireView().findViewById<View>(R.id.pager)
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(page(), words)?.getGlobalVisibleRect(Rect()) == true })
        val title = LayoutsScreens.findText(page(), words) as TextView
        val button = generateSequence(title.parent as View) { it.parent as? View }
            .firstNotNullOf { it.findViewById<EenButton>(R.id.empty_state_button) }
        // The title reads whole: laid out on its lines in full, none of it clipped, and the button lies apart from it.
        assertEquals(words.length, title.layout.getLineEnd(title.lineCount - 1))
        val titleRect = Rect().also { assertTrue(title.getGlobalVisibleRect(it)) }
        assertEquals(title.width to title.height, titleRect.width() to titleRect.height())
        val buttonRect = Rect().also { assertTrue(AppSession.reachable(button) && button.getGlobalVisibleRect(it)) }
        assertFalse("button $buttonRect over title $titleRect", Rect.intersects(titleRect, buttonRect))
        assertEquals(activity.getString(R.string.AddCameras), button.text.toString())
        assertTrue(button.isEnabled)

        AppSession.tap(button)
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsAddCamerasFragment))
        val addCameras = LayoutsScreens.current(activity) as LayoutsAddCamerasFragment
        assertEquals("lay-slipway", LayoutsAddCamerasFragmentArgs.fromBundle(addCameras.requireArguments()).layout?.id)
    }

    @Test
    fun addCamerasFromCoreAsksForAResult() {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        // No control of the home takes this action: it is taken from the home as its callers do.
        val home = LayoutsScreens.current(activity)
        home.findNavController().navigate(LayoutsHomeFragmentDirections.openAddCamerasFromCore(returnResult = true))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsAddCamerasFragment))
        assertTrue(LayoutsAddCamerasFragmentArgs.fromBundle(LayoutsScreens.current(activity).requireArguments()).returnResult)
    }

    private val cameras = listOf("Front Door", "Lobby", "Parking Lot", "Warehouse")

    /** Entrances → More options → Add cameras, once its list shows the account's cameras. */
    private fun openAddCameras(): MainActivity {
        val activity = openLayout("Entrances")
        LayoutsScreens.moreMenu(screen(activity), activity.getString(R.string.AddCameras))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsAddCamerasFragment))
        assertTrue(AppSession.waitFor { listed(activity) == cameras })
        return activity
    }

    /** The cameras the Add cameras list shows, in its order. */
    private fun listed(activity: MainActivity) = AppSession.visibleTexts(screen(activity).findViewById(R.id.content)).filter { it in cameras }

    private fun row(activity: MainActivity, name: String): EenDeviceRow {
        var row = LayoutsScreens.findText(screen(activity), name)!!
        while (row !is EenDeviceRow) row = row.parent as View
        return row
    }

    private fun paneCameras(layoutId: String) =
        AppSession.server.state().get("layouts", layoutId).getAsJsonArray("panes").map { it.asJsonObject.get("cameraId").asString }

    private fun openLayout(name: String): MainActivity {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        LayoutsScreens.pickLayout(activity, name)
        return activity
    }

    private fun screen(activity: MainActivity): View = LayoutsScreens.current(activity).requireView()
}
