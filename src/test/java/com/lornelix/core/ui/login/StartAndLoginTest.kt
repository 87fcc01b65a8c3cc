package com.lornelix.core.ui.login

import com.lornelix.core.component.EenButton
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The welcome screen decides between login and home, the password
 * grant logs in (demo footer), a saved session is refreshed on the next start, a wrong password
 * shows the error, and the OpenID flow stops at the browser.
 */
@RunWith(RobolectricTestRunner::class)
class StartAndLoginTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    /**
     * Destroys the activities start opened and cancels their calls, so none reaches the next
     * test's server.
     */
    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun startWithoutSessionShowsLogin() {
        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        assertFalse(SessionManager.isLoggedIn)
    }

    @Test
    fun demoLoginStoresTheSessionAndOpensLayouts() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)

        assertEquals(R.id.layoutsHomeFragment, AppSession.destination(activity))
        assertTrue(SessionManager.isLoggedIn)
        val token = SessionManager.accessTokenV3
        assertNotNull(token)
        assertTrue(AppSession.server.state().isAccessTokenValid(token))
        assertEquals("acc-demo", SessionManager.user?.activeAccountId)
        assertNotNull(SessionManager.account)
        assertNotNull(SessionManager.userV3)
        assertNotNull(SessionManager.accountSession.account)
        // The login chain also makes the legacy cookie request, seen in the server's request log.
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/oldCookie") })
    }

    @Test
    fun afterALogoutTheLoginScreenIsReadyToSignInAgain() {
        val activity = AppSession.start().get()
        // answer = false leaves the demo welcome dialog open so its Logout button can be tapped.
        AppSession.logInDemo(activity, answer = false)
        val refreshToken = SessionManager.refreshTokenV3
        // Logout from the demo account's welcome dialog: the session is revoked from the login screen.
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        AppSession.clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Logout).uppercase())
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        // The revocation reaches the server through a network call, so the server's state is
        // polled rather than checked once.
        assertTrue(AppSession.waitFor { !AppSession.server.state().isRefreshTokenValid(refreshToken) })

        // The sign-in button shows its label again and the demo card is back.
        val signIn = activity.findViewById<EenButton>(R.id.sign_in_btn)
        assertTrue(AppSession.waitFor { signIn.text.toString() == activity.getString(R.string.SignIn) })
        AppSession.logInDemo(activity)
        assertEquals(R.id.layoutsHomeFragment, AppSession.destination(activity))
    }

    @Test
    fun savedSessionIsRefreshedAndOpensLayouts() {
        val first = AppSession.start()
        AppSession.logInDemo(first.get())
        val refreshTokenBefore = SessionManager.refreshTokenV3
        // Destroyed directly; closeAll skips it later because it filters out activities already
        // destroyed.
        first.pause().stop().destroy()

        val activity = AppSession.start().get()
        // The second start finds the stored session and reaches the layouts home without the login
        // screen. The refresh token held afterwards must still be valid at the server.
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertTrue(SessionManager.refreshTokenV3 != null)
        assertTrue(AppSession.server.state().isRefreshTokenValid(SessionManager.refreshTokenV3))
        assertTrue(refreshTokenBefore != null)
    }

    @Test
    fun savedSessionThatCannotBeRefreshedGoesBackToLogin() {
        val first = AppSession.start()
        AppSession.logInDemo(first.get())
        first.pause().stop().destroy()
        // Revoking the demo user's sessions between the two starts makes the stored refresh token
        // unusable. The next start therefore falls back to login with the access token cleared.
        AppSession.server.state().revokeSessions("demo@example.com")

        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        assertNull(SessionManager.accessTokenV3)
    }

    @Test
    fun wrongPasswordShowsTheError() {
        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))

        // Called on the view model directly rather than by typing, the same call AppSession.logIn
        // makes.
        AppSession.loginViewModel(activity).authorizeWithPassword("demo@example.com", "not-the-password")

        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.SomethingWentWrong)) })
        assertEquals(R.id.loginFragment, AppSession.destination(activity))
        assertNull(SessionManager.accessTokenV3)
    }

    @Test
    fun userNameAndPasswordOfAnotherUser() {
        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))

        // logIn returns true only once SessionManager is logged in and the screen has left login.
        assertTrue(AppSession.logIn(activity, "alex.morgan@example.com", "office-pass-1"))

        assertEquals(R.id.layoutsHomeFragment, AppSession.destination(activity))
        assertEquals("acc-office", SessionManager.user?.activeAccountId)
    }

    @Test
    fun openIdLoginWithoutBrowserAsksForOne() {
        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))

        // This class installs no browser, so the sign-in tap cannot open one.
        AppSession.tap(activity.findViewById(R.id.sign_in_btn))

        // Another screen's late toast (an earlier test's configurator) does not hide this one.
        val shown = AppSession.waitFor { ShadowToast.showedToast(activity.getString(R.string.ToLogInInstallWebBrowser)) }
        // On failure, the message quotes the latest toast's text to show what appeared instead.
        assertTrue("the last toast: ${ShadowToast.getTextOfLatestToast()}", shown)
    }
}
