package com.lornelix.core.ui.layouts_tags_new

import android.view.View
import android.view.ViewGroup
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.preview.EenMixPreview
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import navigation.NavigationDispatcher
import org.junit.Assert.assertEquals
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
 * A tile's long-press preview with its options (history browser, camera
 * settings, turning the camera off, which its tiles then show) and the tile's own options popup (turning a camera on).
 */
@RunWith(RobolectricTestRunner::class)
// Text measured as drawn: with legacy graphics every option would measure as fitting its popup
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class CameraTileOptionsTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun longPressOptionsOpenHistoryAndSettingsAndTurnOff() {
        val activity = home()
        longPressOption(activity, "Lobby", activity.getString(R.string.HistoryBrowser))
        val history = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, history.component!!.className)
        assertEquals("cam-lobby", history.getStringExtra("cameraId"))
        assertEquals("Lobby", history.getStringExtra("cameraName"))
        assertTrue(history.getBooleanExtra("historyAvailable", false))
        assertTrue(history.getBooleanExtra("liveAvailable", false))
        // The history browser opens at a time, so in history; the live video at none, so live.
        assertTrue(history.getStringExtra("timestamp") != null)

        longPressOption(activity, "Lobby", activity.getString(R.string.LiveVideo))
        val live = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, live.component!!.className)
        assertEquals("cam-lobby", live.getStringExtra("cameraId"))
        assertEquals(null, live.getStringExtra("timestamp"))

        longPressOption(activity, "Lobby", activity.getString(R.string.CameraSettings))
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.CAMERA_SETTINGS_ACTIVITY, settings.component!!.className)
        assertEquals("cam-lobby", settings.getStringExtra("cameraId"))

        longPressOption(activity, "Front Door", activity.getString(R.string.TurnOffCamera))
        assertTrue(AppSession.waitFor { !cameraOn("cam-front") })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("POST /api/v3.0/cameras:bulkUpdate") })
        assertTrue(AppSession.waitFor {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
            AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.CameraTurnedOff))
        })
        // The tiles follow: Front Door reads Turned off on every page, also on the Entrances layout picked next.
        fun frontDoorOff() = tiles(LayoutsScreens.current(activity).requireView(), "Front Door").let { tiles ->
            tiles.isNotEmpty() && tiles.all { AppSession.visibleTexts(it).contains(activity.getString(R.string.TurnedOff)) }
        }
        assertTrue(AppSession.waitFor { frontDoorOff() })
        LayoutsScreens.clickText(LayoutsScreens.current(activity).requireView().findViewById(R.id.layouts_recycler), "Entrances")
        assertTrue(AppSession.waitFor {
            LayoutsScreens.current(activity).requireView().findViewById<EenToolbar>(R.id.toolbar).headerText == "Entrances" && frontDoorOff()
        })
    }

    @Test
    fun tileOptionsTurnACameraOn() {
        val activity = home()
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(LayoutsScreens.current(activity).requireView(), "Warehouse") != null })
        AppSession.tap(tile(activity, "Warehouse").findViewById(R.id.btn_more))
        // Each option reads in full, not cut to its first letter: the popup is as wide as its widest option, not as the button.
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        assertTrue(AppSession.waitFor {
            options.childCount > 0 && (0 until options.childCount).map { options.getChildAt(it) as android.widget.TextView }
                .all { it.paint.measureText(it.text.toString()) <= it.width - it.totalPaddingLeft - it.totalPaddingRight }
        })
        LayoutsScreens.popupItem(activity.getString(R.string.TurnOnCamera))
        assertTrue(AppSession.waitFor { cameraOn("cam-warehouse") })
    }

    private fun cameraOn(id: String) = AppSession.server.state().get("cameras", id).get("on").asBoolean

    private fun home(): MainActivity {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        assertTrue(AppSession.waitFor {
            LayoutsScreens.findText(LayoutsScreens.current(activity).requireView(), "Lobby") != null
        })
        return activity
    }

    private fun tile(activity: MainActivity, name: String): View {
        var view: View = LayoutsScreens.findText(LayoutsScreens.current(activity).requireView(), name)!!
        while (view !is EenMixPreview) view = view.parent as View
        return view
    }

    /** The tiles under [root] showing [name]. */
    private fun tiles(root: View, name: String): List<View> = when {
        root is EenMixPreview -> listOfNotNull(root.takeIf { AppSession.visibleTexts(it).contains(name) })
        root is ViewGroup -> (0 until root.childCount).flatMap { tiles(root.getChildAt(it), name) }
        else -> emptyList()
    }

    /** Long-presses the tile of [name] and picks [option] in the preview's popup. */
    private fun longPressOption(activity: MainActivity, name: String, option: String) {
        AppSession.longPress(tile(activity, name).findViewById(R.id.preview_card))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(AppSession.waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow?.isShowing == true })
        LayoutsScreens.popupItem(option)
        ShadowLooper.idleMainLooper()
    }
}
