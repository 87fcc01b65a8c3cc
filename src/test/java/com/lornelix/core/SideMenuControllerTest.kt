/*
 * Drives SideMenuController over the drawer_side_menu layout inside a bare Activity and checks
 * both what the drawer shows and what a tap starts. The drawer helper builds the activity,
 * attaches a controller that shares this class's CompositeDisposable, and opens the drawer.
 * Session state in SessionManager (user and resource counts) is set before drawer is called, so
 * the controller sees it. A tap's effect is read from the next activity the drawer's activity
 * started, which must be MainActivity carrying the expected action id.
 */
package com.lornelix.core

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.accounts.ResourceCounts
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.use_case.api.auth.SwitchAccountUseCase
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.navigation.destination.HomeDestination
import com.lornelix.hanwha.android.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The legacy side drawer. A row tap closes the screen and opens the row's home graph
 * destination; back-to-master switches the session back to the owner account (SwitchAccountUseCase,
 * then GET /g/account?id= and /g/user) and opens the reseller dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class SideMenuControllerTest {

    /**
     * One container for every controller built by the tests; tearDown clears it so no subscription
     * outlives a test.
     */
    private val disposables = CompositeDisposable()

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = disposables.clear()

    @Test
    fun rowTapOpensItsDestinationAndBackToMasterReturnsToTheOwnerAccount() {
        // Signs in as the owner account, then switches to acc-harbor. The test expects
        // Outcome.Idle from a completed switch, so the drawers below see a sub-account session
        // with back-to-master.
        AppSession.signIn("reseller.admin@example.com", "reseller-pass-1")
        assertEquals(Outcome.Idle, runBlocking { SwitchAccountUseCase()("acc-harbor") })

        val tags = drawer(SideMenuController.ButtonSelected.LAYOUTS)
        AppSession.tap(tags.findViewById(R.id.tagsSideMenuButton))
        // A row tap finishes the drawer's activity at once, so no waiting is needed here, unlike
        // back-to-master below.
        assertTrue(tags.isFinishing)
        assertOpened(R.id.action_to_tagsNavGraph, tags)

        val master = drawer(SideMenuController.ButtonSelected.TAGS)
        AppSession.tap(master.findViewById(R.id.backToMasterButton))
        // Back-to-master finishes only after the account switch and its follow-up calls complete,
        // hence the wait instead of a direct check.
        assertTrue(AppSession.waitFor { master.isFinishing })
        // The user's active id, the loaded account and the account the server ties to the new
        // access token must all agree on the owner account.
        assertEquals("acc-reseller", SessionManager.user?.activeAccountId)
        assertEquals("acc-reseller", SessionManager.account?.id)
        assertEquals("acc-reseller", AppSession.server.state().accountOfAccessToken(SessionManager.accessTokenV3))
        assertOpened(R.id.action_to_resellerDashboardNavGraph, master)
    }

    @Test
    fun masterSeesUsersAndResellerRowsSubAccountSeesItsSectionsAndBackToMaster() {
        // These counts feed the row badges; users = 0 still shows as the text "0" on the master's
        // users row.
        SessionManager.resourceCounts = ResourceCounts(cameras = 4, layouts = 2, users = 0, responderCameraProxies = 0)
        // Owner and active account are the same and isMaster = 1: the drawer hides dashboard and
        // back-to-master and shows the reseller dashboard.
        SessionManager.user = User(ownerAccountId = "acc-reseller", activeAccountId = "acc-reseller", isMaster = 1)
        val master = drawer(SideMenuController.ButtonSelected.RESELLER_DASHBOARD)
        assertEquals(View.GONE, master.findViewById<View>(R.id.dashboardSideMenuButton).visibility)
        assertEquals(View.GONE, master.findViewById<View>(R.id.backToMasterButton).visibility)
        assertEquals(View.VISIBLE, master.findViewById<View>(R.id.resellerDashboard).visibility)
        assertEquals("0", badge(master, R.id.usersSideMenuButton).text.toString())

        // Same owner, another active account, isMaster = 0 and canEditUsers = 0: the sub-account
        // view. The counts set above (layouts = 2) still apply.
        SessionManager.user = User(ownerAccountId = "acc-reseller", activeAccountId = "acc-harbor", isMaster = 0, canEditUsers = 0)
        val sub = drawer(SideMenuController.ButtonSelected.DASHBOARD)
        assertEquals(View.GONE, sub.findViewById<View>(R.id.resellerDashboard).visibility)
        assertEquals(View.VISIBLE, sub.findViewById<View>(R.id.backToMasterButton).visibility)
        assertEquals(View.GONE, sub.findViewById<View>(R.id.usersSideMenuButton).visibility)
        assertEquals(View.GONE, sub.findViewById<View>(R.id.responderSideMenuButton).visibility)
        assertEquals("2", badge(sub, R.id.layoutsSideMenuButton).text.toString())
        assertEquals(View.VISIBLE, badge(sub, R.id.layoutsSideMenuButton).visibility)
    }

    @Test
    fun aSubAccountUserWhoMayEditUsersSeesTheUsersCount() {
        SessionManager.resourceCounts = ResourceCounts(cameras = 4, layouts = 2, users = 3, responderCameraProxies = 0)
        // canEditUsers = 1 is the only change from the sub-account case above, and it brings the
        // users row back with its count 3.
        SessionManager.user = User(ownerAccountId = "acc-reseller", activeAccountId = "acc-harbor", isMaster = 0, canEditUsers = 1)
        val sub = drawer(SideMenuController.ButtonSelected.DASHBOARD)
        assertEquals(View.VISIBLE, sub.findViewById<View>(R.id.usersSideMenuButton).visibility)
        assertEquals("3", badge(sub, R.id.usersSideMenuButton).text.toString())
    }

    /** A plain activity showing the side-menu drawer, run by a SideMenuController, opened as a swipe from the edge opens it. */
    private fun drawer(selected: SideMenuController.ButtonSelected): Activity {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(R.layout.drawer_side_menu)
        val drawerLayout = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        SideMenuController(activity, disposables, selected, drawerLayout)
        // Opened without animation, so the drawer is fully open once the main looper has idled.
        drawerLayout.openDrawer(GravityCompat.START, false)
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Each row layout has its own badgeTextView, so the lookup is scoped to the row's view.
     */
    private fun badge(activity: Activity, row: Int): TextView =
        activity.findViewById<View>(row).findViewById(R.id.badgeTextView)

    private fun assertOpened(actionId: Int, from: Activity) {
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so each call
        // sees only the oldest start not yet checked.
        val started = shadowOf(from).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        // The action id travels as an int extra; 0 comes back when the extra is missing.
        assertEquals(actionId, started.getIntExtra(HomeDestination.EXTRA_ACTION_ID, 0))
    }
}
