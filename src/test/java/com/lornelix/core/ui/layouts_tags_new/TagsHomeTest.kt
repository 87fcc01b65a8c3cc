/*
 * Logs in with the demo account, switches to the Tags tab and waits for the tag chips to load. It
 * then picks "Indoor" and "Entrance" in turn and checks which camera names the pager's current
 * page shows. Each test starts logged out and closes everything after. pages() limits the check to
 * the page in view, so names on other pages don't count.
 */
package com.lornelix.core.ui.layouts_tags_new

import android.view.View
import com.lornelix.core.ui.layouts_tags_new.tags.TagsHomeFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Tags section of the bottom navigation, cameras browsed by tag. */
@RunWith(RobolectricTestRunner::class)
class TagsHomeTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun browseCamerasByTag() {
        val activity = AppSession.start().get()
        LayoutsScreens.demoHome(activity)
        LayoutsScreens.bottomTab(activity, activity.getString(R.string.Tags))
        assertTrue(AppSession.waitForDestination(activity, R.id.tagsHomeFragment))

        val tags = LayoutsScreens.current(activity) as TagsHomeFragment
        val chips = tags.requireView().findViewById<View>(R.id.tags_recycler)
        val loaded = AppSession.waitFor {
            AppSession.visibleTexts(chips).containsAll(listOf(activity.getString(R.string.ChipAllCameras), "Entrance", "Night shift"))
        }
        // The failure message lists every visible text on the screen, to show what loaded instead.
        assertTrue(AppSession.visibleTexts(tags.requireView()).toString(), loaded)
        LayoutsScreens.clickText(chips, "Indoor")
        assertTrue(AppSession.waitFor {
            AppSession.visibleTexts(pages(tags)).let { it.contains("Lobby") && !it.contains("Front Door") && !it.contains("Parking Lot") }
        })

        LayoutsScreens.clickText(chips, "Entrance")
        assertTrue(AppSession.waitFor {
            AppSession.visibleTexts(pages(tags)).let { it.containsAll(listOf("Front Door", "Lobby")) && !it.contains("Parking Lot") }
        })
    }

    /** The page of the pager in view. */
    private fun pages(tags: TagsHomeFragment): View {
        val pager = tags.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        // The pager's first child is the RecyclerView that holds its pages.
        val recycler = pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // Falls back to the whole pager while the current page's holder isn't bound yet, so the
        // wait keeps polling instead of failing on null.
        return recycler.findViewHolderForAdapterPosition(pager.currentItem)?.itemView ?: pager
    }
}
