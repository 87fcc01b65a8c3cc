/*
 * Tests for the search screen opened from the layouts home and from the tags home, driven through
 * the started activity while the service state in AppSession.server is read or seeded directly.
 * Each test starts from home(), taps the search icon and waits for the search destination. It then
 * picks a tab, sets the toolbar's search text and waits for the results on the shown page. The
 * helpers page(), optionsOf() and lastYardShows() find that page, a result's options button and
 * the last row once it has loaded.
 */
package com.lornelix.core.ui.layouts_tags_new

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.layouts_tags_new.tags.TagsHomeFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The search opened from the layouts home (cameras and layouts tabs) and
 * from the tags home (cameras and tags tabs); the typed text narrows each tab (no match reads No results), a found
 * camera turned off and on from its options shows its new state, a picked layout or tag opens on its home.
 */
@RunWith(RobolectricTestRunner::class)
class DynamicSearchTest {
    /**
     * Runs before every test, so each one starts from AppSession.loggedOut() and not from state
     * left by an earlier test.
     */
    @Before
    fun setUp() = AppSession.loggedOut()

    /**
     * JUnit runs this after every test, also one whose assertion failed, so what AppSession opened
     * is closed each time.
     */
    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun searchCamerasAndLayouts() {
        val activity = home()
        AppSession.tap(LayoutsScreens.current(activity).requireView().findViewById(R.id.img_search))
        assertTrue(AppSession.waitForDestination(activity, R.id.dynamicSearchFragment))
        val search = LayoutsScreens.current(activity).requireView()
        assertTrue(AppSession.visibleTexts(search.findViewById(R.id.tabLayout))
            .containsAll(listOf(activity.getString(R.string.Cameras), activity.getString(R.string.Layouts))))

        // Setting searchText is the typing; "lob" matches Lobby but not Front Door, which the wait
        // below checks on the shown page only.
        search.findViewById<EenToolbar>(R.id.toolbar).searchText = "lob"
        assertTrue(AppSession.waitFor {
            AppSession.visibleTexts(page(search)).let { it.contains("Lobby") && !it.contains("Front Door") }
        })
        // The found camera's options: turned off from the search, the result then reads Turned off and offers Turn on.
        AppSession.tap(optionsOf(page(search), "Lobby"))
        LayoutsScreens.popupItem(activity.getString(R.string.TurnOffCamera))
        // The service state is read first, since the turn-off goes out asynchronously; only then
        // is the result expected to read Turned off.
        assertTrue(AppSession.waitFor { !AppSession.server.state().get("cameras", "cam-lobby").get("on").asBoolean })
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(page(search)).contains(activity.getString(R.string.TurnedOff)) })
        // Reopened after the change, the popup must now offer Turn on and no longer Turn off.
        AppSession.tap(optionsOf(page(search), "Lobby"))
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestListPopupWindow.listView!!
        assertTrue(AppSession.waitFor { activity.getString(R.string.TurnOnCamera) in AppSession.visibleTexts(options) })
        assertFalse(activity.getString(R.string.TurnOffCamera) in AppSession.visibleTexts(options))
        LayoutsScreens.popupItem(activity.getString(R.string.TurnOnCamera))
        assertTrue(AppSession.waitFor { AppSession.server.state().get("cameras", "cam-lobby").get("on").asBoolean })
        // "lobster" still starts with "lob" but names no camera, so the page's whole text list
        // must be exactly the No results line.
        search.findViewById<EenToolbar>(R.id.toolbar).searchText = "lobster"
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(page(search)) == listOf(activity.getString(R.string.NoResults)) })

        // The tab is switched before the new text is set, so "out" narrows the layouts page, where
        // Outside is the only match.
        AppSession.clickText(search.findViewById(R.id.tabLayout), activity.getString(R.string.Layouts))
        search.findViewById<EenToolbar>(R.id.toolbar).searchText = "out"
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(page(search)) == listOf("Outside") })
        LayoutsScreens.clickText(page(search), "Outside")
        // A picked layout leaves the search and opens on the layouts home, whose header then reads
        // the layout's name.
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        val toolbar = LayoutsScreens.current(activity).requireView().findViewById<EenToolbar>(R.id.toolbar)
        assertTrue(AppSession.waitFor { toolbar.headerText == "Outside" })
    }

    @Test
    fun layoutResultsLoadPastTheFirstPage() {
        // 35 layouts named Yard 01 to Yard 35 in the demo account: more than a page of 30.
        val state = AppSession.server.state()
        (1..35).forEach { i ->
            state.put("layouts", state.get("layouts", "lay-outside").deepCopy().apply { addProperty("id", "lay-yard-$i"); addProperty("name", "Yard %02d".format(i)) })
        }
        // The activity starts only after the 35 copies are stored, so the search's first load
        // already sees them.
        val activity = home()
        AppSession.tap(LayoutsScreens.current(activity).requireView().findViewById(R.id.img_search))
        assertTrue(AppSession.waitForDestination(activity, R.id.dynamicSearchFragment))
        assertTrue(lastYardShows(activity, R.string.Layouts))
    }

    @Test
    fun tagResultsLoadPastTheFirstPage() {
        // 35 tags named Yard 01 to Yard 35 in the demo account: more than a page of 30.
        (1..35).forEach { i ->
            val name = "Yard %02d".format(i)
            // Each tag is built from JSON with its id equal to its name, e.g. "Yard 07" for both.
            AppSession.server.state().put("tags", JsonParser.parseString("""{"id":"$name","name":"$name","accountId":"acc-demo"}""").asJsonObject)
        }
        val activity = home()
        // The Tags bottom tab comes first, so the search opens from the tags home and offers a
        // Tags tab.
        LayoutsScreens.bottomTab(activity, activity.getString(R.string.Tags))
        assertTrue(AppSession.waitForDestination(activity, R.id.tagsHomeFragment))
        AppSession.tap(LayoutsScreens.current(activity).requireView().findViewById(R.id.img_search))
        assertTrue(AppSession.waitForDestination(activity, R.id.dynamicSearchFragment))
        assertTrue(lastYardShows(activity, R.string.Tags))
    }

    @Test
    fun searchATagAndOpenIt() {
        val activity = home()
        LayoutsScreens.bottomTab(activity, activity.getString(R.string.Tags))
        assertTrue(AppSession.waitForDestination(activity, R.id.tagsHomeFragment))
        AppSession.tap(LayoutsScreens.current(activity).requireView().findViewById(R.id.img_search))
        assertTrue(AppSession.waitForDestination(activity, R.id.dynamicSearchFragment))
        val search = LayoutsScreens.current(activity).requireView()
        AppSession.clickText(search.findViewById(R.id.tabLayout), activity.getString(R.string.Tags))
        search.findViewById<EenToolbar>(R.id.toolbar).searchText = "nigh"
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(page(search)) == listOf("Night shift") })
        LayoutsScreens.clickText(page(search), "Night shift")

        assertTrue(AppSession.waitForDestination(activity, R.id.tagsHomeFragment))
        val tags = LayoutsScreens.current(activity) as TagsHomeFragment
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(tags.requireView().findViewById(R.id.tags_recycler)) == listOf("Night shift") })
        // The tags home opens narrowed to the picked tag, listing it alone, with its cross_icon
        // shown.
        assertEquals(View.VISIBLE, tags.requireView().findViewById<View>(R.id.cross_icon).visibility)
    }

    private fun home(): MainActivity {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        return activity
    }

    /** The options button of the result tile showing [name] (not of a tile the list is still taking away). */
    private fun optionsOf(page: View, name: String): View {
        // findText must find the name, or !! throws; the climb then goes up the parents until one
        // holds a btn_more.
        var tile = LayoutsScreens.findText(page, name)!!
        while (tile.findViewById<View>(R.id.btn_more) == null) tile = tile.parent as View
        return tile.findViewById(R.id.btn_more)
    }

    /** Searches [tab] for "yard" and scrolls to the last row shown until Yard 35, on the second page, shows. */
    private fun lastYardShows(activity: MainActivity, tab: Int): Boolean {
        val search = LayoutsScreens.current(activity).requireView()
        AppSession.clickText(search.findViewById(R.id.tabLayout), activity.getString(tab))
        search.findViewById<EenToolbar>(R.id.toolbar).searchText = "yard"
        // Yard 01 on screen means the first page has arrived before any scrolling starts.
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(page(search)).contains("Yard 01") })
        val list = page(search).findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        // Each retry scrolls to the adapter's current last row. A first pass may reach row 29 of
        // 30; a later pass, once more rows have loaded, reaches the new last row, until Yard 35 is
        // shown.
        return AppSession.waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); AppSession.visibleTexts(page(search)).contains("Yard 35") }
    }

    /** The tab page in view. */
    private fun page(search: View): View {
        val pager = search.findViewById<ViewPager2>(R.id.view_pager)
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child; the holder at
        // the current item is the tab in view.
        val recycler = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // Before that holder is laid out the pager itself is returned, so a text lookup then
        // covers every page it holds.
        return recycler.findViewHolderForAdapterPosition(pager.currentItem)?.itemView ?: pager
    }
}
