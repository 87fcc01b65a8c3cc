package com.lornelix.core.ui.login

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.viewmodel.LoginViewModel
import com.lornelix.hanwha.android.R
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity

/**
 * The login screen's sign-in: AppAuth opens the browser on the stand-in's authorization endpoint,
 * the test plays the browser (the user signs in there, or denies) and the host (the redirect to
 * oauth_redirect_uri reaches AppAuth's activities, whose result goes back to the login screen);
 * from there the app exchanges the code at the token endpoint and opens the user's home.
 */
@RunWith(RobolectricTestRunner::class)
class BrowserSignInTest {

    private class Browser(
        val launched: ShadowActivity.IntentForResult,
        val management: ActivityController<AuthorizationManagementActivity>,
        val authorizationUrl: String,
    )

    @Before
    fun setUp() {
        AppSession.loggedOut()
        installBrowser()
    }

    @Test
    fun signInAtTheBrowserOpensTheUsersHome() {
        val activity = AppSession.start().get()
        val browser = openAuthorization(activity)
        assertTrue(browser.authorizationUrl.startsWith(AppSession.server.baseUrl() + "oauth2/authorize?"))

        answer(activity, browser, AppSession.server.signIn("alex.morgan@example.com", browser.authorizationUrl))

        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertTrue(SessionManager.isLoggedIn)
        assertEquals("acc-office", SessionManager.user?.activeAccountId)
        assertTrue(AppSession.server.state().isAccessTokenValid(SessionManager.accessTokenV3))
        assertTrue(AppSession.server.state().isRefreshTokenValid(SessionManager.refreshTokenV3))
    }

    @Test
    fun deniedRequestOrRefusedCodeStaysOnLoginWithTheError() {
        val activity = AppSession.start().get()

        // Denied on the authorization page: the redirect carries error=access_denied.
        val denied = openAuthorization(activity)
        answer(activity, denied, AppSession.server.deny(denied.authorizationUrl))
        assertTrue(AppSession.waitFor { showsError(activity) })
        assertTrue(AppSession.server.state().requests().none { it.startsWith("POST /oauth2/token") })

        // A code the stand-in never issued: the token exchange is refused.
        val refused = openAuthorization(activity)
        val redirect = AppSession.server.signIn("alex.morgan@example.com", refused.authorizationUrl)!!
        answer(activity, refused, redirect.replace(Regex("code=[^&]+"), "code=not-issued"))
        // The exchange runs (Loading) and ends in the error state; the error is still on screen.
        assertTrue(AppSession.waitFor { AppSession.loginViewModel(activity).state.value is LoginViewModel.LoginState.Error })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("POST /oauth2/token") })
        // The login screen shows the error once it has collected that state.
        assertTrue(AppSession.waitFor { showsError(activity) })

        assertEquals(R.id.loginFragment, AppSession.destination(activity))
        assertNull(SessionManager.accessTokenV3)
    }

    private fun showsError(activity: MainActivity) =
        AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.SomethingWentWrong))

    /** A browser on the device, as AppAuth looks one up (http and https, browsable, signed). */
    private fun installBrowser() {
        val packageManager = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
        val component = ComponentName(BROWSER, "$BROWSER.Browser")
        packageManager.installPackage(PackageInfo().apply {
            packageName = BROWSER
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("0123456789abcdef"))
            applicationInfo = ApplicationInfo().apply { packageName = BROWSER }
        })
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /** Taps sign-in; AppAuth's activity, started for the login screen's result, opens the browser. */
    private fun openAuthorization(activity: MainActivity): Browser {
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        AppSession.tap(activity.findViewById(R.id.sign_in_btn))
        var launched: ShadowActivity.IntentForResult? = null
        assertTrue(AppSession.waitFor { shadowOf(activity).nextStartedActivityForResult?.also { launched = it } != null })
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, launched!!.intent).setup()
        val view = shadowOf(management.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(BROWSER, view.`package`)
        return Browser(launched!!, management, view.dataString!!)
    }

    /**
     * The browser follows [redirect]: AppAuth's redirect receiver hands it to the management
     * activity, whose result the host delivers to the login screen.
     */
    private fun answer(activity: MainActivity, browser: Browser, redirect: String) {
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).create()
        val handling = shadowOf(receiver.get()).nextStartedActivity
        browser.management.pause().newIntent(handling).resume()
        val result = shadowOf(browser.management.get())
        shadowOf(activity).receiveResult(browser.launched.intent, result.resultCode, result.resultIntent)
    }

    private companion object {
        const val BROWSER = "org.example.browser"
    }
}
