/*
 * Tests the notification history for the demo user twice: once through its screens and once
 * through NotificationRepositoryV3 directly. The UI test signs in with AppSession and builds
 * NotificationHistoryActivity on its own. It then steps through the list fragment's category
 * pages, the filter bottom sheet, the details fragment and the mark-all menu item, checking both
 * the visible texts and the records kept by AppSession.server. The second test calls the
 * repository over the signed-in ApiClient inside runBlocking. read() takes a notification's read
 * flag from the server's state, so marking is checked where it is stored; ntf-4 is never returned
 * for the demo user and must stay unread.
 */
package com.lornelix.core.ui.notification_history

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.api.notification_history.NotificationHistoryApi
import com.lornelix.core.api.notification_history.NotificationRepositoryV3
import com.lornelix.core.model.notification_history.NotificationCategory
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.layouts_tags_new.LayoutsScreens
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.runBlocking
import navigation.NavigationDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notification history (no current route opens it, so it is started by its activity)
 * for the signed-in demo user: the categories and the list, filter and sort, the details with the
 * preview and "go to" the camera, and mark all. Then the rules: category and unread filtering, and
 * marking one.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationHistoryTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    /**
     * Reads the stored flag straight from the server's notification record, not from the app.
     */
    private fun read(id: String) = AppSession.server.state().get("notifications", id).get("read").asBoolean

    @Test
    fun browseFilterOpenDetailsAndMarkAll() {
        AppSession.start()
        AppSession.signIn("demo@example.com", "demo-password")
        // Built directly rather than reached by navigation; AppSession.start and signIn only set
        // up the session it uses.
        val activity = Robolectric.buildActivity(NotificationHistoryActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.notification_nav_host_fragment) as NavHostFragment
        // The nav host starts on the list fragment as its only child.
        val list = host.childFragmentManager.fragments.single() as NotificationListFragment
        // The category pages are child fragments of the list, and the resumed one is the page on
        // screen.
        fun page() = list.childFragmentManager.fragments.filterIsInstance<NotificationCategoryFragment>().single { it.isResumed }
        fun pageTexts() = AppSession.visibleTexts(page().requireView())
        val descriptions = listOf("Motion at Front Door", "Warehouse went offline", "Motion in the Lobby")

        // All categories, newest first; another user's notification is not listed
        assertTrue(AppSession.waitFor { pageTexts().containsAll(descriptions) })
        // Only the three descriptions are compared, in on-screen order, which is the reverse of
        // the list above: newest first.
        assertEquals(descriptions.reversed(), pageTexts().filter { it in descriptions })
        assertFalse(pageTexts().contains("Motion at the Parking Lot"))
        // The tabs name the categories All, Video and Health.
        assertTrue(AppSession.visibleTexts(list.binding.tabLayout).containsAll(listOf("All", "Video", "Health")))

        // Filter and sort: only unread, oldest first
        AppSession.tap(list.binding.toolbar.findViewById(R.id.img_custom))
        // The sheet is a child of the nav host, not of the list.
        assertTrue(AppSession.waitFor { host.childFragmentManager.fragments.any { it is NotificationFilterBottomSheet } })
        val sheet = host.childFragmentManager.fragments.filterIsInstance<NotificationFilterBottomSheet>().single()
        with(sheet.binding) {
            // The switch and the option are tapped through their first child views.
            AppSession.tap(onlyUnreadSwitch.getChildAt(0))
            AppSession.tap(oldestFirstOption.getChildAt(0))
            AppSession.tap(apply)
        }
        // After applying, only the two unread notifications remain, oldest first; the warehouse
        // one is already read.
        assertTrue(AppSession.waitFor {
            pageTexts().filter { it in descriptions } == listOf("Motion at Front Door", "Motion in the Lobby")
        })
        // The oldest-first sort is sent as sort=+timestamp, with the plus URL-encoded as %2B,
        // followed by read=false.
        assertTrue(AppSession.server.state().requests().any { it.contains("sort=%2Btimestamp&read=false") })

        // Details of the first one (opening marks it read), with its preview, then "go to" its camera
        AppSession.tap(page().requireView().findViewById(R.id.image_more))
        // Opens the first row's menu and picks Get info from the popup.
        LayoutsScreens.popupItem(activity.getString(R.string.GetInfo))
        assertTrue(AppSession.waitFor { host.navController.currentDestination?.id == R.id.notificationDetailsFragment })
        val details = host.childFragmentManager.fragments.single() as NotificationDetailsFragment
        // The preview loads after the fragment shows, so its container's visibility is awaited.
        assertTrue(AppSession.waitFor { details.binding.previewContainer.visibility == View.VISIBLE })
        assertTrue(AppSession.visibleTexts(details.requireView()).containsAll(listOf("Front Door", "Read", "Motion at Front Door")))
        // Opening the details marks ntf-1 read on the server.
        assertTrue(AppSession.waitFor { read("ntf-1") })
        assertEquals("Go to history browser", details.binding.goToButton.text.toString())
        AppSession.tap(details.binding.goToButton)
        // The go-to button started the history browser for the notification's camera.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(NavigationDispatcher.HISTORY_BROWSER_ACTIVITY, opened.component?.className)
        assertEquals("cam-front", opened.getStringExtra("cameraId"))

        // Back to the list, then mark all read: the user's own notifications only
        AppSession.tap(details.binding.toolbar.findViewById(R.id.img_back))
        // Waits until the list is the destination again before its menu is used.
        assertTrue(AppSession.waitFor { host.navController.currentDestination?.id == R.id.notificationListFragment })
        // Mark all read is found by its text in the list toolbar.
        AppSession.clickText(list.binding.toolbar, "Mark all read")
        // ntf-3 turning read shows the mark-all reached the server, while ntf-4 stays unread.
        assertTrue(AppSession.waitFor { read("ntf-3") })
        assertFalse(read("ntf-4"))
    }

    @Test
    fun categoriesAndUnreadFilterTheListAndMarkingChangesOneOrAll() = runBlocking {
        // The repository goes through ApiClient.retrofit, so the signed-in session is set up
        // first.
        AppSession.start()
        AppSession.signIn("demo@example.com", "demo-password")
        val repository = NotificationRepositoryV3(ApiClient.retrofit.create(NotificationHistoryApi::class.java))
        // Returns the ids of one result page in the order the server gives; 100 is passed along
        // with nulls for the other arguments.
        fun ids(category: NotificationCategory?, filters: NotificationFilters = NotificationFilters()) =
            runBlocking { repository.getNotifications(category, filters, null, 100, null).results.map { it.id } }

        // Ids come newest first; Video holds ntf-3 and ntf-1, and Health holds ntf-2.
        assertEquals(listOf("ntf-3", "ntf-2", "ntf-1"), ids(null))
        assertEquals(listOf("ntf-3", "ntf-1"), ids(NotificationCategory.VIDEO))
        assertEquals(listOf("ntf-2"), ids(NotificationCategory.HEALTH))
        // Filtering for unread drops ntf-2, and within Health it leaves nothing.
        assertEquals(listOf("ntf-3", "ntf-1"), ids(null, NotificationFilters(onlyUnread = true)))
        assertEquals(listOf<String>(), ids(NotificationCategory.HEALTH, NotificationFilters(onlyUnread = true)))

        // One: only that notification changes
        assertTrue(repository.setNotificationRead("ntf-1", true).isSuccessful)
        // After ntf-1 is marked read, only ntf-3 is unread, and ntf-4 is untouched.
        assertEquals(listOf("ntf-3"), ids(null, NotificationFilters(onlyUnread = true)))
        assertFalse(read("ntf-4"))
    }
}
