/*
 * Drives RootActivity's older login screens under Robolectric and checks the results in
 * SessionManager, in the navigation destination, in whether the activity finishes, and in what
 * AppSession.server recorded. Each test starts logged out, with no saved credentials and an
 * emptied ScreenBus. It builds its own activity through start() or through a view Intent, and
 * keeps the controller so tearDown can pause, stop and destroy it. Login work completes
 * asynchronously, so each check on it goes through waitFor, which advances the main looper in 50
 * ms steps until the condition holds or 15 seconds pass. The second-factor and web-view tests
 * build no activity and call UserDataCoordinatorImpl and WebViewLoginViewModel directly.
 */
package com.lornelix.core.ui.login.legacy

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.common.api.ApiProvider
import com.lornelix.core.component.RoundedEditField
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.user.Credentials
import com.lornelix.core.model.user.EMAIL
import com.lornelix.core.model.user.TFA
import com.lornelix.core.preferences.PreferencesHelper
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.login.coordinator.UserDataCoordinatorImpl
import com.lornelix.core.ui.login.data.UserDataRepository
import com.lornelix.core.ui.login.flow.events.ScreenBus
import com.lornelix.core.ui.login.screen.RootActivity
import com.lornelix.core.ui.login.webview_login.WebViewLoginViewModel
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/**
 * The older login flow in RootActivity (credentials, reset link, saved credentials),
 * its second factor and the web-view login's routing,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyLoginTest {

    /**
     * Set by start() or by the reset-link test, and left null where no activity is built, so
     * tearDown's ?. chain then does nothing.
     */
    private var controller: ActivityController<RootActivity>? = null

    @Before
    fun setUp() {
        // Clears the session so that a login from an earlier test cannot carry over into this one.
        AppSession.loggedOut()
        // With no credentials stored, RootActivity has nothing to log in with at start;
        // savedCredentialsLogInAtStart saves its own after this.
        PreferencesHelper().saveCredentials(null)
        // As in a fresh process, no screen of an earlier test's activity is pending on the bus.
        ScreenBus.observe().take(1).subscribe { it.getContentIfNotHandled() }.dispose()
    }

    /** The activity lets go of the login buses when it pauses, as on leaving the screen. */
    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun credentialsScreenLogsTheDemoUserIn() {
        val activity = start()
        // The credentials screen is reached asynchronously after setup, so the form is filled only
        // after navigation lands there.
        assertTrue(waitFor { destination(activity) == R.id.credentialsScreen })

        submitCredentials(activity, "demo@example.com", "demo-password")

        // A successful login finishes RootActivity; the checks below confirm that both the user's
        // active account and the session account are acc-demo.
        assertTrue(waitFor { activity.isFinishing })
        assertTrue(SessionManager.isLoggedIn)
        assertEquals("acc-demo", SessionManager.user?.activeAccountId)
        assertEquals("acc-demo", SessionManager.account?.id)
    }

    @Test
    fun savedCredentialsLogInAtStart() {
        // Saved before start(), so RootActivity can log in during setup without any form being
        // touched.
        PreferencesHelper().saveCredentials(Credentials("demo@example.com", "demo-password"))
        val activity = start()

        assertTrue(waitFor { activity.isFinishing })
        assertTrue(SessionManager.isLoggedIn)
        assertEquals("acc-demo", SessionManager.account?.id)
    }

    @Test
    fun wrongPasswordKeepsTheCredentialsScreen() {
        val activity = start()
        assertTrue(waitFor { destination(activity) == R.id.credentialsScreen })

        submitCredentials(activity, "demo@example.com", "not-the-password")

        // Waits until the token request has reached the server, so the error is not checked before
        // the attempt was sent.
        assertTrue(waitFor { AppSession.server.state().requests().any { it.startsWith("POST /oauth2/token") } })
        // The error reaches the form, under the password.
        val passwordError = activity.findViewById<RoundedEditField>(R.id.edit_password).findViewWithTag<TextView>("text_error")
        // Waits for both visibility and non-empty text, so the comparison below reads the final
        // message.
        assertTrue(waitFor { passwordError.visibility == View.VISIBLE && passwordError.text.isNotEmpty() })
        assertEquals("You provided invalid credentials", passwordError.text.toString())
        assertEquals(R.id.credentialsScreen, destination(activity))
        // The failed login leaves the user logged out and the activity open.
        assertTrue(!SessionManager.isLoggedIn && !activity.isFinishing)
    }

    @Test
    fun emptyEmailShowsTheRequiredMessageAndSendsNothing() {
        val activity = start()
        assertTrue(waitFor { destination(activity) == R.id.credentialsScreen })

        // An empty e-mail with a valid password tests only the e-mail check.
        submitCredentials(activity, "", "demo-password")

        val emailError = activity.findViewById<RoundedEditField>(R.id.edit_email).findViewWithTag<TextView>("text_error")
        // Checked without waitFor: the required-field message appears right after the tap, with no
        // network round trip.
        assertEquals(View.VISIBLE, emailError.visibility)
        assertEquals(activity.getString(R.string.FieldRequired), emailError.text.toString())
        // The password is not checked before the e-mail passes: its error line stays hidden.
        val passwordError = activity.findViewById<RoundedEditField>(R.id.edit_password).findViewWithTag<TextView>("text_error")
        assertEquals(View.GONE, passwordError.visibility)
        // The message is also found among the visible texts of the whole window, not only in the
        // field's tagged error view.
        assertTrue(AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.FieldRequired)))
        // No token request was recorded, so validation stopped the submit before any call.
        assertTrue(AppSession.server.state().requests().none { it.startsWith("POST /oauth2/token") })
    }

    @Test
    fun forgotPasswordSendsTheResetRequest() {
        val activity = start()
        assertTrue(waitFor { destination(activity) == R.id.credentialsScreen })

        // The forgot-password button moves the same nav host to the reset form.
        AppSession.tap(activity.findViewById(R.id.btn_forgot_password))
        assertTrue(waitFor { destination(activity) == R.id.forgotPasswordScreen })
        activity.findViewById<RoundedEditField>(R.id.edit_reset_password_email).setText("demo@example.com")
        AppSession.tap(activity.findViewById(R.id.btn_request_token))

        // The reset request and the move to the token screen are awaited separately.
        assertTrue(waitFor { AppSession.server.state().requests().any { it.startsWith("POST /g/password/reset_token") } })
        assertTrue(waitFor { destination(activity) == R.id.passwordResetTokenScreen })
    }

    @Test
    fun resetLinkTokenOpensTheNewPasswordForm() {
        // Asks for a reset token through the repository directly, so the test can read back the
        // token the server issued and put it in a link.
        UserDataRepository(ApiProvider.getApi()).requestResetToken("demo@example.com").blockingAwait()
        val token = AppSession.server.state().resetTokenOf("demo@example.com")
        val link = Uri.parse("https://demo.videoportal.example/lost_password2.html?token=$token")
        // The view Intent carries the link as its data; RootActivity takes the token from it and
        // routes to the new-password form.
        controller = Robolectric.buildActivity(RootActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val activity = controller!!.get()

        assertTrue(waitFor { destination(activity) == R.id.resetPasswordScreen })
        // The token was checked with a GET on the same reset_token path before the form was shown.
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /g/password/reset_token") })
    }

    @Test
    fun tfaCodeAuthorizesTheSessionAndAWrongOneDoesNot() {
        // Built with the same API and preferences the app uses, so the second factor is tested
        // without screens.
        val coordinator = UserDataCoordinatorImpl(UserDataRepository(ApiProvider.getApi()), PreferencesHelper())
        // The coordinator is authenticated first; requesting and checking the code below come
        // after it.
        coordinator.authenticate(Credentials("demo@example.com", "demo-password", true)).blockingGet()
        val tfa = TFA(EMAIL, "demo@example.com")
        // Requests an e-mail code for the demo address; the server keeps it, so tfaCodeOf can read
        // it later.
        coordinator.requestTFACode(tfa).blockingAwait()

        tfa.code = "not-the-code"
        // A wrong code must fail with an HTTP error; runCatching captures the exception that
        // blockingGet throws.
        assertTrue(runCatching { coordinator.authorize(tfa).blockingGet() }.exceptionOrNull() is HttpException)
        // The same TFA object is reused with the code the server issued, and authorizing now
        // returns the user whose active account is acc-demo.
        tfa.code = AppSession.server.state().tfaCodeOf("demo@example.com")
        assertEquals("acc-demo", coordinator.authorize(tfa).blockingGet().activeAccountId)
    }

    @Test
    fun webViewLoginRoutesWithTheSessionAccount() {
        // Authenticates through the repository so the session exists before the view model is
        // used.
        UserDataRepository(ApiProvider.getApi()).authenticate(Credentials("demo@example.com", "demo-password")).blockingGet()
        val viewModel = WebViewLoginViewModel()
        viewModel.initClient()
        // fetchUser loads the user asynchronously into the user LiveData, hence the wait below.
        viewModel.fetchUser()
        assertTrue(waitFor { viewModel.user.value != null })
        // The fetched user is placed in SessionManager before afterLogin, which routes from the
        // session.
        SessionManager.user = viewModel.user.value

        viewModel.afterLogin(ApplicationProvider.getApplicationContext())

        // afterLogin sets the session account to acc-demo, and that account is not a master
        // account.
        assertTrue(waitFor { SessionManager.account?.id == "acc-demo" })
        assertTrue(!SessionManager.isMasterAccount)
    }

    /**
     * Fills both fields and taps submit the way a user would, so the form's own validation runs.
     */
    private fun submitCredentials(activity: RootActivity, email: String, password: String) {
        activity.findViewById<RoundedEditField>(R.id.edit_email).setText(email)
        activity.findViewById<RoundedEditField>(R.id.edit_password).setText(password)
        AppSession.tap(activity.findViewById(R.id.btn_submit_credentials))
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is stored for
     * tearDown.
     */
    private fun start(): RootActivity =
        Robolectric.buildActivity(RootActivity::class.java).setup().also { controller = it }.get()

    /**
     * Null while the nav host has no current destination, so the waitFor checks keep polling.
     */
    private fun destination(activity: RootActivity): Int? =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id

    /** Runs the main looper, with its clock, until [condition] holds or time runs out. */
    private fun waitFor(timeoutMs: Long = 15_000, condition: () -> Boolean): Boolean {
        // The deadline uses wall-clock time, while each step advances the looper's clock by 50 ms.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (condition()) return true
            // A short real sleep lets work on other threads, such as network calls, progress
            // between looper steps.
            Thread.sleep(20)
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes.
        return condition()
    }
}
