package com.lornelix.core.ui.layouts_tags_new

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.row.EenDeviceRow
import com.lornelix.core.ui.layouts_tags_new.layouts.LayoutsHomeFragment
import com.lornelix.core.ui.layouts_tags_new.layouts.edit.LayoutEditModeFragment
import com.lornelix.core.ui.layouts_tags_new.layouts.edit.LayoutEditModeViewModel
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Job 3 of the layouts area: edit mode (panes reordered and removed, saved through the layouts
 * home) and cameras added to a layout, both seen by the service.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutEditTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun reorderAndRemovePanes() {
        val activity = openLayout("Outside")
        LayoutsScreens.moreMenu(screen(activity), activity.getString(R.string.EditLayout))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutEditModeFragment))
        val edit = LayoutsScreens.current(activity) as LayoutEditModeFragment
        val recycler = edit.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(AppSession.waitFor { recycler.adapter?.itemCount == 3 && recycler.childCount == 3 })

        // Front Door (last) dragged to the front, then Warehouse (now last) removed with its button.
        val viewModel = ViewModelProvider(edit)[LayoutEditModeViewModel::class.java]
        viewModel.moveItem(2, 0)
        recycler.adapter!!.notifyItemMoved(2, 0)
        recycler.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.button_delete).performClick()
        assertEquals(2, recycler.adapter!!.itemCount)
        edit.requireView().findViewById<View>(R.id.btn_text).performClick()

        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertTrue(AppSession.waitFor { paneCameras("lay-outside") == listOf("cam-front", "cam-parking") })
    }

    @Test
    fun addACameraToALayout() {
        val activity = openLayout("Entrances")
        LayoutsScreens.moreMenu(screen(activity), activity.getString(R.string.AddCameras))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsAddCamerasFragment))
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(screen(activity), "Parking Lot") != null })

        var row = LayoutsScreens.findText(screen(activity), "Parking Lot")!!
        while (row !is EenDeviceRow) row = row.parent as View
        row.findViewById<View>(R.id.content).performClick()
        screen(activity).findViewById<View>(R.id.btn_text).performClick()
        assertTrue(AppSession.waitFor { paneCameras("lay-entrances") == listOf("cam-front", "cam-lobby", "cam-parking") })
    }

    private fun paneCameras(layoutId: String) =
        AppSession.server.state().get("layouts", layoutId).getAsJsonArray("panes").map { it.asJsonObject.get("cameraId").asString }

    private fun openLayout(name: String): MainActivity {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        ShadowDialog.getLatestDialog()?.dismiss()
        val home = LayoutsScreens.current(activity) as LayoutsHomeFragment
        val picker = home.requireView().findViewById<View>(R.id.layouts_recycler)
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(picker, name) != null })
        LayoutsScreens.clickText(picker, name)
        assertTrue(AppSession.waitFor { home.requireView().findViewById<EenToolbar>(R.id.toolbar).headerText == name })
        return activity
    }

    private fun screen(activity: MainActivity): View = LayoutsScreens.current(activity).requireView()
}
