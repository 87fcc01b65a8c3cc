/*
 * Tests MainActivity's home shell for signed-in users. It covers which More menu entries appear,
 * what logout undoes in SessionManager and on the server, which navigation graph WelcomeViewModel
 * picks for each user, and switching to a sub-account and back. Each test starts logged out, and
 * tearDown runs AppSession.closeAll. Screen changes are awaited with AppSession.waitFor and
 * waitForDestination, and server effects are read back from AppSession.server's state. openMore
 * opens the menu by clicking the More text in the window.
 */
package com.lornelix.core.ui.more

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.login.welcome.WelcomeViewModel
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home shell's More menu (entries by permission and resource counts), logout
 * from it (session revoked, push token unregistered, back to login), the home graph a master
 * account gets, and switching to a sub-account and back.
 */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun moreMenuShowsTheEntriesTheUserMayOpen() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        // The account's counts (First responder) arrive after the home screen is built.
        assertTrue(AppSession.waitFor { SessionManager.resourceCounts != null })

        // The menu is opened only after the counts arrive, so entries that depend on them can be
        // present.
        val more = openMore(activity)
        val titles = AppSession.visibleTexts(more.requireView())
        // Each title is checked on its own, with the title as the failure message, so a missing
        // entry is named.
        listOf(R.string.Dashboard, R.string.FirstResponder, R.string.Users, R.string.Downloads, R.string.Archive, R.string.Map)
            .forEach { assertTrue(activity.getString(it), titles.contains(activity.getString(it))) }
    }

    @Test
    fun logoutFromTheMoreMenuRevokesTheSession() {
        // Set before start, so the login registers this push token with the server, as the check
        // below confirms.
        SessionManager.fcmToken = "fcm-token-of-this-device"
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        // Kept before logout, which clears it, so the server can be asked afterwards whether this
        // token is still valid.
        val refreshToken = SessionManager.refreshTokenV3
        assertTrue(AppSession.server.state().pushTokens().toString().contains("fcm-token-of-this-device"))

        AppSession.tap(openMore(activity).requireView().findViewById(R.id.log_out_button))

        // Token revocation and push-token removal are awaited separately after the return to
        // login, as the server calls may finish later.
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        assertTrue(AppSession.waitFor { !AppSession.server.state().isRefreshTokenValid(refreshToken) })
        assertTrue(AppSession.waitFor { !AppSession.server.state().pushTokens().toString().contains("fcm-token-of-this-device") })
        // Locally, the login flag, the v3 access token and the v3 user are all cleared.
        assertFalse(SessionManager.isLoggedIn)
        assertNull(SessionManager.accessTokenV3)
        assertNull(SessionManager.userV3)
    }

    @Test
    fun masterAccountsGetTheirHomeGraph() {
        // Only start is needed; each signIn below changes the signed-in user, and a new
        // WelcomeViewModel reads the graph for that user.
        AppSession.start()
        AppSession.signIn("reseller.admin@example.com", "reseller-pass-1")
        // A reseller admin gets the reseller dashboard graph, a sales rep the sales assistant
        // graph, and the demo user the layouts graph.
        assertEquals(R.id.reseller_dashboard_nav_graph, WelcomeViewModel().getNavGraphId())

        AppSession.signIn("sales.rep@example.com", "sales-pass-1")
        assertEquals(R.id.sales_assistant_nav_graph, WelcomeViewModel().getNavGraphId())

        AppSession.signIn("demo@example.com", "demo-password")
        assertEquals(R.id.layouts_nav_graph, WelcomeViewModel().getNavGraphId())
    }

    @Test
    fun switchToSubAccountAndBack() {
        val activity = AppSession.start().get()
        // The reseller admin lands on the reseller dashboard, whose accounts list loads
        // asynchronously.
        assertTrue(AppSession.logIn(activity, "reseller.admin@example.com", "reseller-pass-1"))
        assertTrue(AppSession.waitForDestination(activity, R.id.resellerDashboardFragment))
        val accounts = activity.findViewById<View>(R.id.accounts)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(accounts).contains("Harbor Storage") })
        // Picking the sub-account moves to the layouts home and makes acc-harbor the active
        // account.
        AppSession.clickText(accounts, "Harbor Storage")
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertEquals("acc-harbor", SessionManager.user?.activeAccountId)

        // BackToMasterAccount is offered in the More menu while the sub-account is active.
        AppSession.clickText(openMore(activity).requireView(), activity.getString(R.string.BackToMasterAccount))
        assertTrue(AppSession.waitForDestination(activity, R.id.resellerDashboardFragment))
        // Back on the master account, the active account equals the owner account again, and the
        // server ties the current access token to acc-reseller.
        assertEquals(SessionManager.user?.ownerAccountId, SessionManager.user?.activeAccountId)
        assertEquals("acc-reseller", AppSession.server.state().accountOfAccessToken(SessionManager.accessTokenV3))
    }

    /** Opens the More menu the way the bottom navigation's More item does. */
    private fun openMore(activity: MainActivity): MoreDialogFragment {
        // Clicks the More text anywhere in the window, then waits for the moreDialog destination
        // before looking for the fragment in the nav host.
        AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
    }

}
