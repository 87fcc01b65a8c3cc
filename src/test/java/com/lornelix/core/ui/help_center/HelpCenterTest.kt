package com.lornelix.core.ui.help_center

import android.webkit.CookieManager
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web help center opened already signed in: from the logged-in home, the global
 * action (HomeNavDirections.actionToHelpCenter, which every screen's directions wrap) opens
 * HelpCenterFragment, whose viewer stores the session's cookies for the help site and loads it.
 * The page itself is outside this machine. The screen shows its title, and its back button goes back.
 */
@RunWith(RobolectricTestRunner::class)
class HelpCenterTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun helpCenterOpensWithTheSessionCookies() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)

        AppSession.nav(activity).navigate(HomeNavDirections.actionToHelpCenter())
        assertTrue(AppSession.waitForDestination(activity, R.id.helpCenterFragment))

        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        assertTrue(AppSession.waitFor { host.childFragmentManager.primaryNavigationFragment is HelpCenterFragment })
        val page = AppSession.webView((host.childFragmentManager.primaryNavigationFragment as HelpCenterFragment).binding.browser)
        assertTrue(AppSession.waitFor { shadowOf(page).lastLoadedUrl == HelpCenterFragment.HELP_CENTER_URL })
        // The session's cookies (built as the next test checks) are stored before the page is asked for.
        assertTrue(CookieManager.getInstance().hasCookies())

        // The screen's title, and its back button takes the person back home.
        val screen = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(activity.getString(R.string.HelpCenter), screen.findViewById<EenToolbar>(R.id.toolbar).headerText)
        AppSession.tap(screen.findViewById(R.id.img_back))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
    }

    @Test
    fun cookiesCarryTheSessionTokenAndApiRootOnTheHelpDomain() {
        SessionManager.accessTokenV3 = "token-1"
        SessionManager.hostV3 = "api.example"

        val cookies = HelpCenterViewModel().getCookies()

        assertEquals(listOf("root_url=https://api.example/api/v3.0", "auth_key=token-1", "access_token=token-1"),
            cookies.map { it.value.substringBefore(";") })
        cookies.forEach {
            assertEquals("https://.videocloud.example", it.name)
            assertTrue(it.value, it.value.contains("Domain=.videocloud.example; Path=/; Secure; Expires="))
        }

        // Without a session the same three cookies are built, carrying no token.
        SessionManager.accessTokenV3 = null
        SessionManager.hostV3 = null
        assertEquals(listOf("root_url=https://null/api/v3.0", "auth_key=null", "access_token=null"),
            HelpCenterViewModel().getCookies().map { it.value.substringBefore(";") })
    }
}
