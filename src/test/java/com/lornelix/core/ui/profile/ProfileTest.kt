package com.lornelix.core.ui.profile

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.TestAppCoordinator
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.model.profile.AppearanceMode
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.profile.view.home.ProfileFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The profile jobs, from the app's start, logged in as the demo user, with the profile opened the
 * way the More menu opens it (HomeNavDirections.actionToProfile).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @After
    fun tearDown() = AppSession.closeAll()

    @Test
    fun myProfileShowsNameEmailSupportAndVersion() {
        val (activity, profile) = openProfile()
        val texts = AppSession.visibleTexts(profile.requireView())
        assertTrue(texts.toString(), texts.contains("Demo User"))
        assertTrue(texts.toString(), texts.contains("demo@example.com"))
        assertTrue(texts.toString(), texts.any { it.contains(activity.getString(R.string.app_name)) && it.contains("9.8.0") })
        assertTrue(texts.toString(), texts.contains("US/Pacific"))
    }

    @Test
    fun timeDisplaySettingsAreSaved() {
        val (_, profile) = openProfile()
        clickRow(profile.requireView().findViewById(R.id.hoursInFormat24Row))
        assertTrue(AppSession.waitFor { userJson().contains("show_AMPM") })
        clickRow(profile.requireView().findViewById(R.id.millisecondsDisplayRow))
        assertTrue(AppSession.waitFor { userJson().contains("milliseconds_display") })
    }

    @Test
    fun logoutFromTheProfileRevokesTheSession() {
        val (activity, profile) = openProfile()
        val refreshToken = SessionManager.refreshTokenV3
        profile.requireView().findViewById<View>(R.id.logoutRow).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        clickText(dialog.window!!.decorView, activity.getString(R.string.Yes))
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        assertTrue(AppSession.waitFor { !AppSession.server.state().isRefreshTokenValid(refreshToken) })
        assertFalse(SessionManager.isLoggedIn)
    }

    @Test
    fun emailIsChangedWithTheCodeSentToTheNewAddress() {
        val (activity, profile) = openProfile()
        clickRow(profile.requireView().findViewById(R.id.emailRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileChangeEmailFragment))
        typeIn(activity, R.id.new_email, "demo.new@example.com")
        typeIn(activity, R.id.password, "demo-password")
        val before = ShadowDialog.getLatestDialog()
        clickText(activity.window.decorView, activity.getString(R.string.Save))
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } })

        val code = AppSession.server.state().get("users", "u-demo").getAsJsonObject("_emailChange").get("code").asString
        val dialog = ShadowDialog.getLatestDialog()
        findEditText(dialog.window!!.decorView).setText(code)
        clickText(dialog.window!!.decorView, activity.getString(R.string.OK))
        assertTrue(AppSession.waitFor { userJson().contains("\"email\":\"demo.new@example.com\"") })
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(profile.requireView()).contains("demo.new@example.com") })
    }

    @Test
    fun alternateEmailIsSavedWithTheProfile() {
        val (activity, profile) = openProfile()
        clickRow(profile.requireView().findViewById(R.id.alternateEmailRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileAlternateEmailFragment))
        typeIn(activity, R.id.alternate_email, "night.desk@example.com")
        clickText(activity.window.decorView, activity.getString(R.string.Save))
        assertTrue(AppSession.waitFor { userJson().contains("\"alternate_email\":\"night.desk@example.com\"") })
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
    }

    /** The screens refuse a malformed address; the server refuses a used one, a wrong password and a fourth request. */
    @Test
    fun invalidEmailsAreRefused() {
        val (activity, profile) = openProfile()
        val root = activity.window.decorView
        clickRow(profile.requireView().findViewById(R.id.alternateEmailRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileAlternateEmailFragment))
        typeIn(activity, R.id.alternate_email, "night.desk@")
        clickText(root, activity.getString(R.string.Save))
        assertTrue(AppSession.visibleTexts(root).contains(activity.getString(R.string.InvalidValue)))
        assertEquals(R.id.profileAlternateEmailFragment, AppSession.destination(activity))
        AppSession.nav(activity).navigateUp()
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
        assertTrue(AppSession.waitFor { profile.view != null })

        clickRow(profile.requireView().findViewById(R.id.emailRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileChangeEmailFragment))
        val invalid = activity.getString(R.string.InvalidValue)
        /** Requests a change; true when the field [errorOn] alone shows the refusal. */
        fun refusedOn(errorOn: Int, email: String, password: String): Boolean {
            typeIn(activity, R.id.new_email, email)
            typeIn(activity, R.id.password, password)
            clickText(root, activity.getString(R.string.Save))
            return AppSession.waitFor { AppSession.visibleTexts(activity.findViewById(errorOn)).contains(invalid) } &&
                listOf(R.id.new_email, R.id.password).minus(errorOn)
                    .none { AppSession.visibleTexts(activity.findViewById(it)).contains(invalid) }
        }
        assertTrue(refusedOn(R.id.new_email, "demo.new@example", "demo-password"))
        assertFalse(userJson().contains("_emailChange"))
        assertTrue(refusedOn(R.id.new_email, "jamie.lee@example.com", "demo-password"))
        assertTrue(refusedOn(R.id.password, "demo.new@example.com", "wrong-password"))
        assertFalse(userJson().contains("_emailChange"))
        // Three requests send their codes (each dialog cancelled); the fourth is one too many.
        (1..3).forEach { n ->
            typeIn(activity, R.id.new_email, "demo.new$n@example.com")
            typeIn(activity, R.id.password, "demo-password")
            val before = ShadowDialog.getLatestDialog()
            clickText(root, activity.getString(R.string.Save))
            assertTrue(AppSession.waitFor { userJson().contains("\"_emailChangeRequests\":$n") })
            assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } })
            clickText(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.Cancel))
        }
        typeIn(activity, R.id.new_email, "demo.new4@example.com")
        typeIn(activity, R.id.password, "demo-password")
        clickText(root, activity.getString(R.string.Save))
        val tooMany = activity.getString(R.string.TooManyChangeEmailRequests)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(root).contains(tooMany) })
        assertTrue(userJson().contains("\"email\":\"demo@example.com\""))
    }

    @Test
    fun passwordChangeKeepsTheAccountsPasswordRules() {
        val (activity, profile) = openProfile()
        clickRow(profile.requireView().findViewById(R.id.passwordRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profilePasswordFragment))
        val root = activity.window.decorView
        fun type(id: Int, text: String) { activity.findViewById<EenConditionTextField>(id).text = text }
        type(R.id.old_password, "demo-password")
        // The demo account asks for 10 characters with a digit, without the e-mail name.
        listOf("short1" to "At least 10 characters", "longerpassword" to "At least one digit", "demo-password-2" to "Must not contain your e-mail name")
            .forEach { (password, error) ->
                type(R.id.new_password, password)
                type(R.id.confirm_password, password)
                clickText(root, activity.getString(R.string.Save))
                assertTrue(AppSession.visibleTexts(root).toString(), AppSession.visibleTexts(root).contains(error))
            }
        assertTrue(userJson().contains("\"_password\":\"demo-password\""))

        type(R.id.new_password, "harbor-lights-42")
        type(R.id.confirm_password, "harbor-lights-42")
        clickText(root, activity.getString(R.string.Save))
        assertTrue(AppSession.waitFor { userJson().contains("\"_password\":\"harbor-lights-42\"") })
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
    }

    @Test
    fun supportPinIsSavedAndSupportCanBeCalled() {
        val (activity, profile) = openProfile()
        clickRow(profile.requireView().findViewById(R.id.supportPinRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.supportPinFragment))
        activity.findViewById<EenConditionTextField>(R.id.support_pin).text = "4711"
        clickText(activity.window.decorView, activity.getString(R.string.Save))
        assertTrue(AppSession.waitFor { userJson().contains("\"user_pin\":\"4711\"") })
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(profile.requireView()).contains("4711") })

        // With the phone permission, the support row dials the account's support number.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CALL_PHONE)
        clickRow(profile.requireView().findViewById(R.id.callSupportRow))
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CALL, call.action)
        assertEquals("tel:+1 555 0100", call.data.toString())
    }

    @Test
    fun twoFactorCodeIsSentAndVerified() {
        val (activity, profile) = openProfile()
        clickRow(profile.requireView().findViewById(R.id.loginRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileSecurityFragment))
        clickRow(activity.findViewById(R.id.tfaRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileTwoFactorFragment))
        activity.findViewById<EenSwitchRow>(R.id.tfaRow).setChecked(true)

        /** Saves, confirming with [password]. */
        fun saveWith(password: String) {
            val asked = shownDialogAfter(ShadowDialog.getLatestDialog()) {
                clickText(activity.window.decorView, activity.getString(R.string.Save))
            }
            findEditText(asked.window!!.decorView).setText(password)
            clickText(asked.window!!.decorView, activity.getString(R.string.OK))
        }
        saveWith("wrong-password")
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.WrongPassword) })
        assertFalse(userJson().contains("is_two_factor_authentication_enabled"))

        val passwordDialog = ShadowDialog.getLatestDialog()
        val codeDialog = shownDialogAfter(passwordDialog) { saveWith("demo-password") }
        val code = AppSession.server.state().tfaCodeOf("demo@example.com")
        findEditText(codeDialog.window!!.decorView).setText(code)
        clickText(codeDialog.window!!.decorView, activity.getString(R.string.OK))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileSecurityFragment))
        assertTrue(userJson().contains("\"is_two_factor_authentication_enabled\":1"))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.ON)) })
    }

    /** Runs [action] and waits for a dialog other than [before] to show. */
    private fun shownDialogAfter(before: android.app.Dialog?, action: () -> Unit): android.app.Dialog {
        action()
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } })
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun notificationRulesLevelsAndPeriodAreSaved() {
        val (activity, profile) = openProfile()
        clickRow(profile.requireView().findViewById(R.id.emailNotificationRow))
        assertTrue(AppSession.waitFor { userJson().contains("one-email-0") })
        clickRow(profile.requireView().findViewById(R.id.pushNotificationRow))
        assertTrue(AppSession.waitFor { userJson().contains("one-push-0") })

        clickRow(profile.requireView().findViewById(R.id.notifyOnAlertRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        activity.findViewById<EenSwitchRow>(R.id.highRow).setChecked(true)
        assertTrue(AppSession.waitFor { userJson().contains("notify_levels") && userJson().contains("[1]") })

        clickRow(activity.findViewById(R.id.whenRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.notifyFragment))
        clickText(activity.window.decorView, activity.getString(R.string.CustomHours))
        clickText(activity.window.decorView, activity.getString(R.string.Save))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        assertTrue(userJson(), userJson().contains("\"notify_period\":[\"0-"))
        assertTrue(AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.CustomHours)))
    }

    @Test
    fun cameraIsSharedWithAnotherEmail() {
        val (activity, profile) = openProfile()
        val root = activity.window.decorView
        clickRow(profile.requireView().findViewById(R.id.sharingRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.shareCameraFragment))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(root).contains("Front Door") })
        clickText(root, "Front Door")
        assertTrue(AppSession.waitForDestination(activity, R.id.profileSharingEmailFragment))
        // The toolbar's Add acts once the camera's shares are loaded (none yet: the empty state shows).
        assertTrue(AppSession.waitFor { activity.findViewById<View>(R.id.emptyState)?.isShown == true })
        clickText(root, activity.getString(R.string.Add))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileSharingNewEmailFragment))

        // The user's own e-mail is refused before any request.
        typeIn(activity, R.id.email_field, "demo@example.com")
        clickText(root, activity.getString(R.string.Save))
        val refused = activity.getString(R.string.CameraCannotSharedSameAccount)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(root).contains(refused) })
        assertFalse(userJson().contains("camera_shares"))

        typeIn(activity, R.id.email_field, "guard@example.com")
        clickText(root, activity.getString(R.string.Save))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileSharingEmailFragment))
        assertTrue(userJson(), userJson().contains("\"camera_shares\":[[\"cam-front\",\"guard@example.com\"]]"))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(root).contains("guard@example.com") })
    }

    @Test
    fun appearanceChosenInTheProfileIsAppliedAtTheNextStart() {
        val (activity, profile) = openProfile()
        clickRow(profile.requireView().findViewById(R.id.modeRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileAppearanceModeFragment))
        activity.findViewById<View>(R.id.appearance_mode_dark_button).performClick()
        assertTrue(AppSession.waitFor { SessionManager.appearanceMode == AppearanceMode.DARK })

        // The next start of the app applies the stored mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        ApplicationProvider.getApplicationContext<TestAppCoordinator>().onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun deviceSettingsSwitchWifiOnlyAndAutoLock() {
        val (activity, profile) = openProfile()
        SessionManager.isWifiOnly = false
        SessionManager.isAutoLock = false
        clickRow(profile.requireView().findViewById(R.id.deviceSettingsRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileDeviceSettingsFragment))
        val texts = AppSession.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.UseWifiOnly)))
        activity.findViewById<EenSwitchRow>(R.id.wifiOnlyRow).setChecked(true)
        activity.findViewById<EenSwitchRow>(R.id.autoLockRow).setChecked(true)
        assertTrue(AppSession.waitFor { SessionManager.isWifiOnly && SessionManager.isAutoLock })
    }

    @Test
    fun quickLiveAndPreviewSettingsAreSaved() {
        val (activity, profile) = openProfile()
        SessionManager.isQLStreamEnabled = false
        clickRow(profile.requireView().findViewById(R.id.deviceSettingsRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileDeviceSettingsFragment))
        activity.findViewById<EenSwitchRow>(R.id.enableQLStream).setChecked(true)
        assertTrue(AppSession.waitFor { SessionManager.isQLStreamEnabled })
        AppSession.nav(activity).navigateUp()
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
        assertTrue(AppSession.waitFor { profile.view != null })

        clickRow(profile.requireView().findViewById(R.id.previewRow))
        assertTrue(AppSession.waitForDestination(activity, R.id.profilePreviewFragment))
        activity.findViewById<EenSwitchRow>(R.id.showMotionBoxesRow).setChecked(true)
        assertTrue(AppSession.waitFor { userJson().contains("\"motion_boxes\":1") })
    }

    private fun typeIn(activity: MainActivity, id: Int, text: String) {
        activity.findViewById<EenConditionTextField>(id).text = text
    }

    private fun findEditText(root: View): android.widget.EditText {
        if (root is android.widget.EditText) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) {
            runCatching { return findEditText(root.getChildAt(i)) }
        }
        error("no text field under $root")
    }

    private fun userJson(): String = AppSession.server.state().get("users", "u-demo").toString()

    private fun openProfile(): Pair<MainActivity, ProfileFragment> {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        AppSession.nav(activity).navigate(HomeNavDirections.actionToProfile())
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val profile = host.childFragmentManager.fragments.first { it is ProfileFragment } as ProfileFragment
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(profile.requireView()).contains("demo@example.com") })
        return activity to profile
    }

    /** A row's click listener sits on its inner root view. */
    private fun clickRow(row: View) = (row as android.view.ViewGroup).getChildAt(0).performClick()

    private fun clickText(root: View, text: String) {
        fun find(view: View): View? {
            if (view is android.widget.TextView && view.text?.toString().equals(text, ignoreCase = true)) return view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view = find(root) ?: error("no view shows \"$text\"")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }
}
