package com.lornelix.core.ui.more

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.login.welcome.WelcomeViewModel
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.core.ui.more.view_model.MoreDialogViewModel
import com.lornelix.core.use_case.api.auth.SwitchAccountUseCase
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.runBlocking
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
 * Jobs 4 and 7: the home shell's More menu (entries by permission and resource counts), logout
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
        assertTrue(AppSession.waitFor { SessionManager.resourceCounts != null })
        // The bottom navigation reads the counts when the home screen is built: build it again now that they are in.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        host.navController.navigate(HomeNavDirections.actionToLayouts(false))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))

        val more = openMore(activity)
        val titles = AppSession.visibleTexts(more.requireView())
        listOf(R.string.Dashboard, R.string.FirstResponder, R.string.Users, R.string.Downloads, R.string.Archive, R.string.Map)
            .forEach { assertTrue(activity.getString(it), titles.contains(activity.getString(it))) }
    }

    @Test
    fun logoutFromTheMoreMenuRevokesTheSession() {
        SessionManager.fcmToken = "fcm-token-of-this-device"
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        val refreshToken = SessionManager.refreshTokenV3
        assertTrue(AppSession.server.state().pushTokens().toString().contains("fcm-token-of-this-device"))

        openMore(activity).requireView().findViewById<View>(R.id.log_out_button).performClick()

        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        assertTrue(AppSession.waitFor { !AppSession.server.state().isRefreshTokenValid(refreshToken) })
        assertTrue(AppSession.waitFor { !AppSession.server.state().pushTokens().toString().contains("fcm-token-of-this-device") })
        assertFalse(SessionManager.isLoggedIn)
        assertNull(SessionManager.accessTokenV3)
    }

    @Test
    fun masterAccountsGetTheirHomeGraph() {
        AppSession.start()
        AppSession.signIn("reseller.admin@example.com", "reseller-pass-1")
        assertEquals(R.id.reseller_dashboard_nav_graph, WelcomeViewModel().getNavGraphId())

        AppSession.signIn("sales.rep@example.com", "sales-pass-1")
        assertEquals(R.id.sales_assistant_nav_graph, WelcomeViewModel().getNavGraphId())

        AppSession.signIn("demo@example.com", "demo-password")
        assertEquals(R.id.layouts_nav_graph, WelcomeViewModel().getNavGraphId())
    }

    @Test
    fun switchToSubAccountAndBack() {
        AppSession.start()
        AppSession.signIn("reseller.admin@example.com", "reseller-pass-1")

        val outcome = runBlocking { SwitchAccountUseCase()("acc-harbor") }
        assertEquals(Outcome.Idle, outcome)
        assertEquals("acc-harbor", SessionManager.user?.activeAccountId)

        val viewModel = MoreDialogViewModel()
        assertTrue(viewModel.isFromMasterAccount())
        val switching = viewModel.switchAccount()
        assertTrue(AppSession.waitFor { switching.isCompleted })
        assertTrue(viewModel.stateFlow.value.switchedAccount)
        assertEquals(SessionManager.user?.ownerAccountId, SessionManager.user?.activeAccountId)
    }

    /** Opens the More menu the way the bottom navigation's More item does. */
    private fun openMore(activity: MainActivity): MoreDialogFragment {
        AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
    }

}
