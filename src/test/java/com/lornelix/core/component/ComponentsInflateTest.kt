/*
 * Inflates shared UI components under Robolectric and drives them as a screen would. The device
 * preview is bound to a Device. The search history list and the video-search chip group are put on
 * an AppCompatActivity and tapped through AppSession.tap, and the swipe helper's callbacks are
 * called directly. The sign-in button test instead starts the whole app logged out and holds the
 * monitor of AppSession.server.state() while it inspects the button; closeAll in finally shuts the
 * app down even when an assertion fails.
 */
package com.lornelix.core.component

import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.LayoutVideoSearchCamerasContentBinding
import app.ui.binding.VideoSearchTimeBreakupContentBinding
import app.ui.binding.VideoSearchTimeSectionContentBinding
import com.google.android.material.chip.Chip
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup
import com.lornelix.core.model.video_search.VideoSearchType
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.ItemDevicePreviewBinding
import app.ui.binding.LongPressPreviewBinding
import com.lornelix.core.component.swipe_helper.EenSwipeHelper
import com.lornelix.core.component.video_search.EenSearchHistoryRecyclerView
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.SuperTags
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import settings.SwipeConfig

/**
 * The shared preview, history list and swipe helper as the screens use them: the preview shows a
 * camera's status and its pre time in the camera's own zone, the list shows and reports the items
 * it is given, and a swipe reports the swiped row.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentsInflateTest {

    /**
     * AppTheme wraps the application context, so views that read theme attributes can inflate
     * outside an activity.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    /**
     * Only the status and the permissions vary between calls. The fixed pre value, timezone and
     * timezoneOffset set the expected timestamp.
     */
    private fun device(status: Int, permissions: String = "") = Device(
        accountId = "00001", id = "100abcde", name = "Lobby", type = "camera", cameraIDs = null,
        serviceStatus = "ATTD", permissions = permissions, tags = null, guid = "", deviceSN = null,
        deviceStatus = status, timezone = "Europe/Amsterdam", timezoneOffset = 3600, isUnsupported = 0,
        ipAddress = "", isShared = 0, isUpnp = false, analogVideoInput = "", parentCameraId = "",
        ignoredAnalogInputs = emptyArray(), discoveredState = "", superTags = SuperTags(),
        pre = "20261215120000.000",
    )

    /**
     * Reads a child TextView's text as a String, ready for assertEquals.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun devicePreviewShowsAnOfflineCameraInItsOwnTimeAndHidesAPrivateOne() {
        val preview = ItemDevicePreviewBinding.inflate(LayoutInflater.from(context)).preview

        // Powered on and online to the internet but not streaming: OFFLINE.
        preview.bindDevice(device(0x120000), "HH:mm:ss")

        assertEquals("Lobby", preview.text(R.id.preview_name))
        assertEquals("Offline", preview.text(R.id.device_status_text))
        // Worked through: the time in pre, 12:00:00, plus the camera's 3600-second offset formats
        // as 13:00:00 with the HH:mm:ss pattern given to bindDevice.
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.device_status_holder).visibility)
        // The pre time is UTC; the camera is one hour ahead.
        assertEquals("13:00:00", preview.text(R.id.timestamp))

        // A device shared without public rights only shows the overlay; the bound one stays.
        preview.bindDevice(device(0x120000, permissions = "r").copy(name = "Garage"), "HH:mm:ss")
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.device_private_overlay).visibility)
        assertEquals("Lobby", preview.text(R.id.preview_name))

        val longPress = LongPressPreviewBinding.inflate(LayoutInflater.from(context))
        // The long-press layout embeds the same preview view, and it can be found by its id from
        // the root.
        assertSame(longPress.preview, longPress.root.findViewById(R.id.preview))
    }

    @Test
    fun signInButtonShowsItsSpinnerWhileTheDemoLoginIsUnderWay() {
        AppSession.loggedOut()
        val activity = AppSession.start().get()
        try {
            // Waits for the redirect to the login screen before looking up its views.
            AppSession.waitForDestination(activity, R.id.loginFragment)
            val button = activity.findViewById<EenButton>(R.id.sign_in_btn)
            // The stand-in answers only after this block, so the login is still under way inside it.
            synchronized(AppSession.server.state()) {
                // The lock must stay held across the tap and every check. Releasing it earlier
                // could let the login finish and the button leave LOADING before it is inspected.
                AppSession.tap(activity.findViewById(R.id.demo_text_holder))
                // Polls for up to 5,000 ms for the button to switch to its loading type.
                assertTrue(AppSession.waitFor(5_000) { button.type == EenButton.Type.LOADING })
                assertTrue(AppSession.reachable(button))
                // getCompoundDrawables returns left, top, right and bottom; index 0 is the spinner
                // on the left.
                val spinner = button.compoundDrawables[0]!!
                assertFalse(spinner.bounds.toString(), spinner.bounds.isEmpty)
                // Left padding plus spinner width must fit in the button's width, and the
                // spinner's height in its height.
                assertTrue(button.paddingLeft + spinner.bounds.width() <= button.width && spinner.bounds.height() <= button.height)
            }
        } finally {
            // Runs even when an assertion fails, so the started app does not carry into later
            // tests.
            AppSession.closeAll()
        }
    }

    @Test
    fun historyListShowsItsItemsAndASwipeReportsTheSwipedRow() {
        val clicked = mutableListOf<EenSearchHistoryRecyclerView.Item>()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = EenSearchHistoryRecyclerView(activity)
        val items = listOf(
            EenSearchHistoryRecyclerView.Item(R.drawable.ic_clock, "red car"),
            EenSearchHistoryRecyclerView.Item(R.drawable.ic_clock, "person with a backpack"),
        )
        // The callback receives the tapped Item; the test collects these items to compare with the
        // list it supplied.
        list.setItems(items) { clicked += it }

        // The list on a screen: the second row is tapped where it shows.
        assertEquals(2, list.adapter!!.itemCount)
        // The list must be attached and laid out before any view holder exists.
        activity.setContentView(list)
        list.scrollToPosition(1)
        ShadowLooper.idleMainLooper()
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so the
        // scroll and the idle above must come first.
        val holder = list.findViewHolderForAdapterPosition(1)!!
        assertEquals("person with a backpack", holder.itemView.text(R.id.title))
        AppSession.tap(holder.itemView)
        assertEquals(listOf(items[1]), clicked)

        val swiped = mutableListOf<Pair<Int, Int>>()
        // Built with LEFT as the allowed swipe direction; the callback gets the adapter position
        // and the direction.
        val helper = EenSwipeHelper(
            SwipeConfig(ItemTouchHelper.LEFT, R.color.white, R.color.device_offline, R.color.white)
        ) { position, direction -> swiped += position to direction }

        // Only the configured swipe is allowed, never a drag.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT), helper.getMovementFlags(list, holder))
        assertFalse(helper.onMove(list, holder, holder))
        // onSwiped is called directly with the holder at position 1, which is the position the
        // callback must report.
        helper.onSwiped(holder, ItemTouchHelper.LEFT)
        assertEquals(listOf(1 to ItemTouchHelper.LEFT), swiped)
    }

    @Test
    fun videoSearchChipsShowOnePerItemAndReportATap() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // The three content layouts of the video-search screens carry the chip group.
        VideoSearchTimeBreakupContentBinding.inflate(inflater)
        VideoSearchTimeSectionContentBinding.inflate(inflater)
        val content = LayoutVideoSearchCamerasContentBinding.inflate(inflater)
        activity.setContentView(content.root)
        val chips = content.filterChipGroup

        val tapped = mutableListOf<VideoSearchType>()
        val items = listOf(
            EenVideoSearchFilterChipGroup.ChipItem(ChipItemType.Clickable, VideoSearchType.Vehicle,
                description = "Vehicle", label = "Vehicle", id = "vehicle", onConfirm = { }, onClick = { tapped += it }),
            EenVideoSearchFilterChipGroup.ChipItem(ChipItemType.SingleSelection, VideoSearchType.Person,
                description = "Any upperwear color", title = "upperwear", label = "Upperwear color",
                strings = listOf("red"), id = "ubcColor", onConfirm = { }),
            EenVideoSearchFilterChipGroup.ChipItem(ChipItemType.MultiSelection, VideoSearchType.Tags,
                description = "Tags", label = "Tags", strings = listOf("*"), id = "tags", onConfirm = { }),
        )
        // The activity's fragment manager goes in with the items, and Type.CAMERAS matches the
        // cameras content inflated above.
        chips.setupChips(activity.supportFragmentManager, activity, items, EenVideoSearchFilterChipGroup.Type.CAMERAS)

        val group = chips.findViewById<com.google.android.material.chip.ChipGroup>(R.id.chip_group)
        // One chip per item, read in child order.
        val texts = (0 until group.childCount).map { (group.getChildAt(it) as Chip).text.toString() }
        // A chosen value shows with the chip's title; the wildcard counts as nothing chosen.
        assertEquals(listOf("Vehicle", "Red upperwear", "Tags"), texts)
        assertEquals(View.VISIBLE, chips.findViewById<View>(R.id.cross_icon).visibility)

        // Idled first so any work posted while the chips were built has run before the tap.
        ShadowLooper.idleMainLooper()
        AppSession.tap(group.getChildAt(0))
        // Only the Clickable item has an onClick, and a tap passes on its VideoSearchType, here
        // Vehicle.
        assertEquals(listOf(VideoSearchType.Vehicle), tapped)

        chips.clearChips()
        // After clearChips no chip view remains in the group.
        assertEquals(0, group.childCount)
    }
}
