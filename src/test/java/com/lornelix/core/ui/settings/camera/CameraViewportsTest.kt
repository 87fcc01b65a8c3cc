/*
 * Walks a fisheye camera's mount and viewport screens under Robolectric and checks each change in
 * the cameraSettings record of AppSession.server. For viewports it also checks what the shared
 * view model reads back. The record holds the viewports twice: under "active_settings" →
 * "dewarp_composites" → "v", and under "settings" → "dewarp_composites". Names are stored
 * Base64-encoded, and the private helpers at the bottom decode them for comparison. openViewports
 * chains the home, list and edit screens, and the create, edit and delete steps each pass through
 * it in turn.
 */
package com.lornelix.core.ui.settings.camera

import android.util.Base64
import android.view.View
import com.google.gson.JsonObject
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.dashboard.shownDialog
import com.lornelix.core.ui.settings.OptionsFragment
import com.lornelix.core.ui.settings.camera.view.CameraSettingsHomeFragment
import com.lornelix.core.ui.settings.camera.view.viewports.CameraViewportEditFragment
import com.lornelix.core.ui.settings.camera.view.viewports.CameraViewportsFragment
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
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
 * The fisheye camera "Parking Lot" (cam-parking, ceiling mount, one viewport "Lot overview"): its
 * mount, and its dewarp viewports created, edited and deleted, from its settings as the dashboard's camera row opens
 * them (CameraSettingsActivity, camera_settings_nav_graph), against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CameraViewportsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    /**
     * JUnit runs this after every test, also after a failing one.
     */
    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun mountChangesFromCeilingToWall() {
        val activity = openCameraSettings("cam-parking", "Parking Lot")
        val home = screen(activity).requireView()
        assertTrue(AppSession.waitFor(8_000) { texts(home).contains("Ceiling") })
        AppSession.clickText(home, "Ceiling")
        val options = resumed<OptionsFragment>(activity)
        assertTrue(texts(options).toString(), texts(options).containsAll(listOf("Ceiling", "Floor", "Wall")))
        AppSession.clickText(options, "Wall")
        // The mount is saved as the lower-case key "wall", while the list shows "Wall".
        assertTrue(AppSession.waitFor { active("dewarp_config").get("mount").asString == "wall" })
        assertTrue(AppSession.waitFor { (screen(activity) as? CameraSettingsHomeFragment)?.isResumed == true })
        assertTrue(AppSession.waitFor { texts(screen(activity).requireView()).contains("Wall") })
    }

    @Test
    fun viewportIsCreatedEditedAndDeleted() {
        val activity = openCameraSettings("cam-parking", "Parking Lot")
        assertTrue(AppSession.waitFor(8_000) { texts(screen(activity).requireView()).contains("Ceiling") })

        // Create: the list's add button opens a new single viewport; named "Gate", made a quad, saved.
        var edit = openViewports(activity) { list ->
            assertTrue(AppSession.waitFor { texts(list).contains("Lot overview") })
            // img_custom is the list's add button, which opens the edit screen for a new viewport.
            AppSession.tap(list.findViewById(R.id.img_custom))
        }
        assertEquals("New viewport", edit.findViewById<EenToolbar>(R.id.toolbar).headerText)
        // Save stays disabled until the new viewport has a name.
        assertFalse(edit.findViewById<EenToolbar>(R.id.toolbar).textBtnEnabled)
        submit(edit.findViewById(R.id.nameTextField), "Gate")
        AppSession.clickText(edit, "Single")
        // The layout picker opens as an OptionsFragment. Picking Quad returns to the edit screen.
        AppSession.clickText(resumed<OptionsFragment>(activity), "Quad")
        edit = resumed<CameraViewportEditFragment>(activity)
        assertTrue(texts(edit).contains("Quad"))
        AppSession.clickText(edit, "Save")
        // Waits until both the server's active names and the view model's re-read names equal the
        // two expected names.
        assertTrue(AppSession.waitFor { names() == setOf("Lot overview", "Gate") && read(activity) == names() })
        // A quad has four panes.
        assertEquals(4, viewport("Gate").getAsJsonArray("panes").size())
        // The "settings" copy must hold the same names as the active one.
        assertEquals(names(), kept().keySet().map { name(kept().getAsJsonObject(it)) }.toSet())

        // Edit: the saved viewport is listed; renamed "Gate North", it keeps its id and panes.
        val id = viewport("Gate").get("id").asString
        edit = openViewports(activity) { list ->
            assertTrue(AppSession.waitFor { texts(list).containsAll(listOf("Lot overview", "Gate")) })
            AppSession.clickText(list, "Gate")
        }
        submit(edit.findViewById(R.id.nameTextField), "Gate North")
        AppSession.clickText(edit, "Save")
        assertTrue(AppSession.waitFor { names() == setOf("Lot overview", "Gate North") && read(activity) == names() })
        assertEquals(id, viewport("Gate North").get("id").asString)
        assertEquals(4, viewport("Gate North").getAsJsonArray("panes").size())

        // Delete, confirmed with Yes: the stand-in keeps only the seeded viewport.
        edit = openViewports(activity) { list ->
            assertTrue(AppSession.waitFor { texts(list).contains("Gate North") })
            AppSession.clickText(list, "Gate North")
        }
        AppSession.tap(edit.findViewById(R.id.deleteButton))
        // Deleting asks first. The dialog's Yes, upper-cased, confirms.
        AppSession.clickText(shownDialog(), activity.getString(R.string.Yes).uppercase())
        assertTrue(AppSession.waitFor { names() == setOf("Lot overview") })
        // Only the seeded viewport's key is left in the "settings" copy.
        assertEquals(setOf("cam-parking-vp1"), kept().keySet())
    }

    /** From the settings home, the Viewports row; [pick] acts on the list; returns the edit screen it opened. */
    private fun openViewports(activity: CameraSettingsActivity, pick: (View) -> Unit): View {
        AppSession.clickText(resumed<CameraSettingsHomeFragment>(activity), "Viewports")
        pick(resumed<CameraViewportsFragment>(activity))
        return resumed<CameraViewportEditFragment>(activity)
    }

    /** The viewports of the camera as the settings screens read it again after a save. */
    private fun read(activity: CameraSettingsActivity): Set<String> {
        // Null until the view model holds a Success, and then the set below is empty.
        val camera = (model(activity).cameraStateLive.value as? Result.Success)?.data
        return camera?.cameraParameters?.cameraActiveSettings?.dewarpComposites?.composites.orEmpty().map { it.name }.toSet()
    }

    private fun record() = AppSession.server.state().get("cameraSettings", "cam-parking")

    private fun active(key: String): JsonObject = record().getAsJsonObject("active_settings").getAsJsonObject(key).getAsJsonObject("v")

    /**
     * A missing "settings" copy reads as an empty object.
     */
    private fun kept(): JsonObject = record().getAsJsonObject("settings").getAsJsonObject("dewarp_composites") ?: JsonObject()

    /**
     * Flag 0 is Base64.DEFAULT, and the decoded bytes are read as UTF-8.
     */
    private fun name(viewport: JsonObject) = String(Base64.decode(viewport.get("name").asString, 0))

    /**
     * Each call re-reads the record, so every poll sees the latest state.
     */
    private fun names() = active("dewarp_composites").keySet().map { name(active("dewarp_composites").getAsJsonObject(it)) }.toSet()

    /**
     * first throws when no active viewport has that name.
     */
    private fun viewport(name: String) = active("dewarp_composites").keySet()
        .map { active("dewarp_composites").getAsJsonObject(it) }.first { name(it) == name }
}
