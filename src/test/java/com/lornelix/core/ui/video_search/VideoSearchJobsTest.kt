package com.lornelix.core.ui.video_search

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.ui.dashboard.pickPopupItem
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.NavigationDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

/**
 * Video search from the bottom navigation's Search entry, against the stand-in's detections of the
 * demo account (today: two men and two women on Front Door and Lobby, three vehicles on Parking Lot).
 */
@RunWith(RobolectricTestRunner::class)
class VideoSearchJobsTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    /** A search still in flight would reach the next test's fresh server with this session's token (401, logout). */
    @After
    fun tearDown() {
        ApiClient.okHttpClient.dispatcher.cancelAll()
        AppSession.waitFor { ApiClient.okHttpClient.dispatcher.runningCallsCount() == 0 }
    }

    @Test
    fun freeTextQueryBecomesFiltersAndIsKeptInHistory() {
        val activity = openVideoSearch()
        search(activity, "man in red jacket")
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchTimeBreakupFragment))
        assertTrue(AppSession.waitFor { requests().any { it.contains("filters:fromQuery") } })
        assertTrue(AppSession.waitFor { texts(activity).contains("1") && texts(activity).any { it.startsWith("8 AM") } })
        val history = runBlocking {
            VMSDatabase.getInstance(activity).searchHistoryDao.searchHistory(SessionManager.user!!.id!!, "", 10)
        }
        assertTrue(history.orEmpty().any { it.title == "man in red jacket" })

        // An empty query opens the search without filters: the past searches and the suggestions.
        AppSession.nav(activity).popBackStack(R.id.videoSearchFragment, false)
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchFragment))
        val queries = requests().count { it.contains("filters:fromQuery") }
        search(activity, "")
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchTimeBreakupFragment))
        assertTrue(AppSession.waitFor { texts(activity).contains("man in red jacket") })
        assertEquals(queries, requests().count { it.contains("filters:fromQuery") })

        // The recent search picked from the list is searched again.
        AppSession.clickText(activity.window.decorView, "man in red jacket")
        assertTrue(AppSession.waitFor { requests().count { it.contains("filters:fromQuery") } == queries + 1 })

        // A query that matches no detection of the day says so.
        AppSession.nav(activity).popBackStack(R.id.videoSearchFragment, false)
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchFragment))
        search(activity, "unicorn")
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchTimeBreakupFragment))
        assertTrue(AppSession.waitFor { texts(activity).contains(activity.getString(R.string.NoResults)) })
    }

    @Test
    fun dayBreakdownIsCachedAndDrillsDownToATimeSection() {
        val activity = openVideoSearch()
        viewAll(activity, R.id.people)
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchTimeBreakupFragment))
        // The people of the day by hour: two between 8 and 9, kept in the device's cache.
        assertTrue(AppSession.waitFor { rowCounts(activity)["8 AM"] == "2" })
        assertTrue(count(activity, "AggregatesResponseCache") > 0)

        AppSession.tap(row(activity, "8 AM").findViewById(R.id.next_arrow))
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchTimeSectionFragment))
        assertTrue(AppSession.waitFor { texts(activity).containsAll(listOf("08:15:00", "08:40:00")) })
        assertFalse(texts(activity).contains("09:05:00"))
    }

    @Test
    fun peopleVehiclesAndCamerasOfTheDay() {
        val activity = openVideoSearch()
        // Latest first: people (4) and vehicles (3) of today, and the cameras.
        assertTrue(AppSession.waitFor { texts(activity).containsAll(listOf("13:45:00", "09:05:00", "17:30:00", "Front Door", "Lobby")) })
        assertTrue(count(activity, "HitsPageCache") >= 2)
        // The searches went out on the /api/v3.0 paths with the session's token: none was refused and sent again
        // after a session refresh.
        val log = requests()
        val searches = log.filter { "/videosearch/" in it }
        assertTrue(searches.toString(), searches.isNotEmpty() && searches.all { it.startsWith("POST /api/v3.0/videosearch/") })
        assertTrue(log.toString(), log.drop(log.indexOf(searches.first())).none { it.startsWith("POST /oauth2/token") })

        viewAll(activity, R.id.cameras)
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchCamerasFragment))
        // The cameras with hits today, latest first, each with its number of hits.
        assertTrue(AppSession.waitFor { texts(activity).containsAll(listOf("Parking Lot", "3", "Lobby", "2")) })
        assertFalse(texts(activity).contains("Warehouse"))
    }

    @Test
    fun attributeFilterNarrowsThePeopleSearch() {
        val activity = openVideoSearch()
        viewAll(activity, R.id.people)
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchTimeBreakupFragment))
        assertTrue(AppSession.waitFor { rowCounts(activity)["8 AM"] == "2" })

        AppSession.clickText(activity.window.decorView, "Any upperwear color")
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchFilterBottomSheetDialogFragment))
        // Any, then the upperwear colours of the day's people: red, blue, black.
        val values = dialogRoot(activity).findViewById<RecyclerView>(R.id.content_single_selection)
        assertTrue(AppSession.waitFor { values.adapter?.itemCount == 4 })
        values.scrollToPosition(1)
        assertTrue(AppSession.waitFor { dialogTexts(activity).contains("Red") })
        AppSession.clickText(dialogRoot(activity), "Red")
        AppSession.clickText(dialogRoot(activity), activity.getString(R.string.VideoSearchDone))

        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchTimeBreakupFragment))
        // Red upperwear: of the two people between 8 and 9, the man at 8:15.
        assertTrue(AppSession.waitFor {
            rowCounts(activity)["8 AM"] == "1" && texts(activity).contains("08:15:00") && !texts(activity).contains("08:40:00")
        })
        assertTrue(requests().any { it.contains("filters:values") })
        // The chip names the choice.
        assertTrue(texts(activity).contains("Red upperwear") && !texts(activity).contains("Any upperwear color"))
    }

    @Test
    fun keyImagesAndLongPressPreviewOfAHit() {
        val activity = openVideoSearch()
        assertTrue(AppSession.waitFor { firstPreview(activity, R.id.people) != null })
        AppSession.tap(firstPreview(activity, R.id.people)!!)
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchKeyImagesBottomSheetDialogFragment))
        // The latest person: the woman in the red coat in the Lobby, with her camera's other hits.
        assertTrue(AppSession.waitFor { dialogTexts(activity).containsAll(listOf("Lobby", "Woman In Red Coat")) })
        assertTrue(requests().any { it.contains("/videosearch/cameras/cam-lobby/hits") })

        AppSession.nav(activity).popBackStack(R.id.videoSearchFragment, false)
        assertTrue(AppSession.waitFor { firstPreview(activity, R.id.vehicles) != null })
        AppSession.longPress(firstPreview(activity, R.id.vehicles)!!)
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchThumbnailPreviewFragment))
        assertTrue(AppSession.waitFor { dialogTexts(activity).contains("17:30:00") })
        // The thumbnail is on screen, and the History browser entry under it opens the camera's history.
        assertTrue(AppSession.reachable(dialogRoot(activity).findViewById(R.id.preview)))
        // The entry's popup opens 100 ms after the preview.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        pickPopupItem(activity.getString(R.string.HistoryBrowser))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, intent.component?.className)
        assertEquals("cam-parking", intent.getStringExtra("cameraId"))
    }

    @Test
    fun hitOpensTheHistoryBrowserAtItsTime() {
        val activity = openVideoSearch()
        assertTrue(AppSession.waitFor { firstPreview(activity, R.id.people) != null })
        AppSession.tap(firstPreview(activity, R.id.people)!!)
        assertTrue(AppSession.waitFor { dialogTexts(activity).contains("Woman In Red Coat") })
        AppSession.clickText(dialogRoot(activity), activity.getString(R.string.GoToHistoryBrowser))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, intent.component?.className)
        assertEquals("cam-lobby", intent.getStringExtra("cameraId"))
        val at = LocalDate.now().atTime(13, 45).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
        assertEquals(at.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + ".000", intent.getStringExtra("timestamp"))
        assertTrue(intent.getBooleanExtra("historyAvailable", false))
    }

    @Test
    fun pullToRefreshStillWorksAfterAPinchOnTheCameraGrid() {
        val activity = openVideoSearch()
        viewAll(activity, R.id.cameras)
        assertTrue(AppSession.waitFor { texts(activity).contains("Parking Lot") })
        val grid = activity.findViewById<View>(R.id.hits)
        val at = IntArray(2).also { grid.getLocationInWindow(it) }
        val x = at[0] + grid.width / 2f
        val t = SystemClock.uptimeMillis()
        /** Fingers at [xs], at height [y] of the window. */
        fun send(action: Int, y: Float, vararg xs: Float) {
            val props = Array(xs.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(xs.size) { i -> MotionEvent.PointerCoords().apply { this.x = xs[i]; this.y = y; pressure = 1f; size = 1f } }
            activity.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        // Two fingers spread apart on the grid below the cameras, then lift.
        val low = at[1] + grid.height * 0.9f
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        send(MotionEvent.ACTION_DOWN, low, x - 150)
        send(MotionEvent.ACTION_POINTER_DOWN or second, low, x - 150, x + 150)
        for (d in 1..5) send(MotionEvent.ACTION_MOVE, low, x - 150 - 60 * d, x + 150 + 60 * d)
        send(MotionEvent.ACTION_POINTER_UP or second, low, x - 450, x + 450)
        send(MotionEvent.ACTION_UP, low, x - 450)

        // Then a pull down from the top of the grid shows the refresh spinner.
        val top = at[1] + 10f
        send(MotionEvent.ACTION_DOWN, top, x)
        for (d in 1..10) send(MotionEvent.ACTION_MOVE, top + 50 * d, x)
        send(MotionEvent.ACTION_UP, top + 500, x)
        assertTrue(activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
    }

    private fun requests() = AppSession.server.state().requests()

    /** Taps a section's View all once the section has loaded and shows it. */
    private fun viewAll(activity: MainActivity, section: Int) {
        val button = activity.findViewById<View>(section).findViewById<View>(R.id.view_all)
        assertTrue(AppSession.waitFor { button.isShown })
        AppSession.tap(button)
    }

    private fun count(activity: MainActivity, table: String): Int =
        runBlocking(Dispatchers.IO) {
            VMSDatabase.getInstance(activity).query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
        }

    /**
     * The rows of the day's breakdown, by the hour they start at, with their hit counts: the row's own counter (its
     * thumbnails have counters too), which reads "selected/total" once the row's first thumbnail tab is selected.
     */
    private fun rowCounts(activity: MainActivity): Map<String, String> {
        val list = activity.findViewById<RecyclerView>(R.id.aggregates) ?: return emptyMap()
        return (0 until list.childCount).map { list.getChildAt(it) as ViewGroup }.filter { it.isShown }.associate { row ->
            val counter = (0 until row.childCount).map { row.getChildAt(it) }.first { it.id == R.id.counter_text } as TextView
            row.findViewById<TextView>(R.id.time_period).text.split(" - ")[0] to counter.text.toString().substringAfter("/")
        }
    }

    private fun row(activity: MainActivity, hour: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.aggregates)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.time_period).text.startsWith("$hour - ") }
    }

    private fun firstPreview(activity: MainActivity, section: Int): View? =
        activity.findViewById<View>(section).findViewById<RecyclerView>(R.id.items).getChildAt(0)

    /** The root of the dialog in front (a bottom sheet or dialog destination). */
    private fun dialogRoot(activity: MainActivity): View =
        (current(activity) as DialogFragment).dialog!!.window!!.decorView

    private fun dialogTexts(activity: MainActivity): List<String> =
        (current(activity) as? DialogFragment)?.dialog?.window?.decorView?.let { AppSession.visibleTexts(it) }.orEmpty()

    private fun openVideoSearch(): MainActivity {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        assertTrue(AppSession.waitFor { SessionManager.account != null })
        // The bottom navigation reads the account's flags when the home screen is built.
        host(activity).navController.navigate(HomeNavDirections.actionToLayouts(false))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        AppSession.clickText(activity.window.decorView, activity.getString(R.string.Search))
        assertTrue(AppSession.waitForDestination(activity, R.id.videoSearchFragment))
        return activity
    }

    /** Taps the search bar by its hint, then types [query] into the field it opens and presses the keyboard's search. */
    private fun search(activity: MainActivity, query: String) {
        val bar = activity.findViewById<View>(R.id.video_search_bar)
        AppSession.clickText(bar, activity.getString(R.string.Search))
        val edit = bar.findViewById<EditText>(R.id.edit_text)
        AppSession.tap(edit)
        edit.setText(query)
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

    private fun current(activity: MainActivity): Fragment = host(activity).childFragmentManager.fragments.last()

    private fun texts(activity: MainActivity) = AppSession.visibleTexts(activity.window.decorView)

}
