package com.lornelix.core.ui.profile

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.TestAppCoordinator
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.model.profile.AppearanceMode
import com.lornelix.core.model.profile.Profile
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.component.select.SelectActivity
import com.lornelix.core.ui.layouts_tags_new.LayoutsScreens
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.core.ui.profile.view.home.ProfileFragment
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.core.ui.users.pickTime
import com.lornelix.hanwha.android.R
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

/**
 * The profile jobs, from the app's start, logged in as the demo user, with the profile opened from
 * the More menu's profile row; each row is found by its header and tapped as a person does.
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
        // The rows stand under their sections' headers.
        val order = listOf(R.string.FirstName, R.string.Email, R.string.SignInAndSecurity, R.string.ChangePassword,
            R.string.Security, R.string.ContactUs, R.string.SupportPin, R.string.Alerts, R.string.NotifyOnAlerts,
            R.string.Time, R.string.TimeZone, R.string.Logout).map { texts.indexOf(activity.getString(it)) }
        assertTrue(order.toString(), order.none { it < 0 } && order == order.sorted())
    }

    @Test
    fun timeDisplaySettingsAreSaved() {
        val (activity, _) = openProfile()
        openRow(activity, R.string.Clock24Hour)
        assertTrue(AppSession.waitFor { userJson().contains("show_AMPM") })
        openRow(activity, R.string.MillisecondDisplay)
        assertTrue(AppSession.waitFor { userJson().contains("milliseconds_display") })

        // Time zone: the picker lists the zones from Africa/Abidjan on, its first row under the toolbar with its back button.
        openRow(activity, R.string.TimeZone)
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(SelectActivity::class.java, started).setup().also { AppSession.opened += it }.get()
        val first = picker.binding.recyclerView.getChildAt(0)
        val (bar, row) = listOf(picker.binding.toolbar, first).map { android.graphics.Rect().also { r -> it.getGlobalVisibleRect(r) } }
        assertTrue("$bar over $row", row.top >= bar.bottom && AppSession.reachable(picker.findViewById(R.id.img_back)))
        AppSession.clickText(first, "Africa/Abidjan")
        assertTrue(picker.isFinishing)
        shadowOf(activity).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertTrue(AppSession.waitFor { userJson().contains("Africa/Abidjan") })
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains("Africa/Abidjan") })
    }

    @Test
    fun logoutFromTheProfileRevokesTheSession() {
        val (activity, _) = openProfile()
        val refreshToken = SessionManager.refreshTokenV3
        val dialog = shownDialogAfter(ShadowDialog.getLatestDialog()) { openRow(activity, R.string.Logout) }
        tapButton(dialog, activity.getString(R.string.Yes))
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        assertTrue(AppSession.waitFor { !AppSession.server.state().isRefreshTokenValid(refreshToken) })
        assertFalse(SessionManager.isLoggedIn)
    }

    @Test
    fun emailIsChangedWithTheCodeSentToTheNewAddress() {
        val (activity, profile) = openProfile()
        openRow(activity, R.string.Email)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileChangeEmailFragment))
        typeIn(activity, R.id.new_email, "demo.new@example.com")
        typeIn(activity, R.id.password, "demo-password")
        val before = ShadowDialog.getLatestDialog()
        clickText(activity.window.decorView, activity.getString(R.string.Save))
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } })

        val code = AppSession.server.state().get("users", "u-demo").getAsJsonObject("_emailChange").get("code").asString
        val dialog = ShadowDialog.getLatestDialog()
        typeInDialog(dialog, code)
        tapButton(dialog, activity.getString(R.string.OK))
        assertTrue(AppSession.waitFor { userJson().contains("\"email\":\"demo.new@example.com\"") })
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(profile.requireView()).contains("demo.new@example.com") })
    }

    @Test
    fun alternateEmailIsSavedWithTheProfile() {
        val (activity, _) = openProfile()
        openRow(activity, R.string.AlternateEmailForAlerts)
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
        openRow(activity, R.string.AlternateEmailForAlerts)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileAlternateEmailFragment))
        typeIn(activity, R.id.alternate_email, "night.desk@")
        clickText(root, activity.getString(R.string.Save))
        assertTrue(AppSession.visibleTexts(root).contains(activity.getString(R.string.InvalidValue)))
        assertEquals(R.id.profileAlternateEmailFragment, AppSession.destination(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
        assertTrue(AppSession.waitFor { profile.view != null })

        openRow(activity, R.string.Email)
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
            tapButton(ShadowDialog.getLatestDialog(), activity.getString(R.string.Cancel))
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
        val (activity, _) = openProfile()
        openRow(activity, R.string.ChangePassword)
        assertTrue(AppSession.waitForDestination(activity, R.id.profilePasswordFragment))
        val root = activity.window.decorView
        fun type(id: Int, text: String) = typeIn(activity, id, text)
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
    fun supportPinIsSavedAndSupportCanBeCalledAndEmailed() {
        val (activity, profile) = openProfile()
        openRow(activity, R.string.SupportPin)
        assertTrue(AppSession.waitForDestination(activity, R.id.supportPinFragment))
        typeIn(activity, R.id.support_pin, "4711")
        clickText(activity.window.decorView, activity.getString(R.string.Save))
        assertTrue(AppSession.waitFor { userJson().contains("\"user_pin\":\"4711\"") })
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(profile.requireView()).contains("4711") })

        // With the phone permission, the support row dials the account's support number.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.CALL_PHONE)
        // The demo user is no master user: the row calls the brand's resellers.
        openRow(activity, R.string.CallResellers)
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_CALL, call.action)
        assertEquals("tel:+1 555 0100", call.data.toString())

        // The e-mail row opens the Send chooser with a message to the account's support address.
        openRow(activity, R.string.ContactResellers)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals(listOf("demo@example.com"), send.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)?.toList())
    }

    @Test
    fun twoFactorCodeIsSentAndVerified() {
        val (activity, profile) = openProfile()
        openRow(activity, R.string.Security)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileSecurityFragment))
        openRow(activity, R.string.TwoFactorAuthentication)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileTwoFactorFragment))
        tapRow(activity.findViewById(R.id.tfaRow))
        /** The profile fields the stand-in keeps for the user (a pending change is not among them). */
        fun kept() = AppSession.server.state().get("users", "u-demo").get("_profile")?.toString().orEmpty()

        /** Saves, confirming with [password]. */
        fun saveWith(password: String) {
            val asked = shownDialogAfter(ShadowDialog.getLatestDialog()) {
                clickText(activity.window.decorView, activity.getString(R.string.Save))
            }
            typeInDialog(asked, password)
            tapButton(asked, activity.getString(R.string.OK))
        }
        saveWith("wrong-password")
        assertTrue(AppSession.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.WrongPassword) })
        assertFalse(kept().contains("is_two_factor_authentication_enabled"))

        val passwordDialog = ShadowDialog.getLatestDialog()
        val codeDialog = shownDialogAfter(passwordDialog) { saveWith("demo-password") }
        val code = AppSession.server.state().tfaCodeOf("demo@example.com")
        // Two-factor waits for the code; a wrong code leaves the dialog open to type it again.
        assertFalse(kept().contains("is_two_factor_authentication_enabled"))
        typeInDialog(codeDialog, if (code == "000000") "111111" else "000000")
        tapButton(codeDialog, activity.getString(R.string.OK))
        val wrong = activity.getString(R.string.WrongSecurityCode)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(codeDialog.window!!.decorView).contains(wrong) })
        assertTrue(codeDialog.isShowing)
        assertFalse(kept().contains("is_two_factor_authentication_enabled"))
        typeInDialog(codeDialog, code)
        tapButton(codeDialog, activity.getString(R.string.OK))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileSecurityFragment))
        assertFalse(codeDialog.isShowing)
        assertTrue(kept().contains("\"is_two_factor_authentication_enabled\":1"))
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.ON)) })
    }

    /** Runs [action] and waits for a dialog other than [before] to show. */
    private fun shownDialogAfter(before: android.app.Dialog?, action: () -> Unit): android.app.Dialog {
        action()
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } })
        return ShadowDialog.getLatestDialog()
    }

    /**
     * A master user's alert settings, as the profile's rows and the alerts screen set them: the e-mail and push
     * rules, then the levels around a change of the period (back from "when", Low adds its level and keeps High's).
     */
    @Test
    fun notificationRulesLevelsAndPeriodAreSaved() {
        val (activity, _) = openProfile("reseller.admin@example.com", "reseller-pass-1")
        fun user() = userJson("u-reseller")
        answered(activity) { openRow(activity, R.string.EmailNotification) }
        assertTrue(AppSession.waitFor { user().contains("one-email-0") })
        // A touch on the push row's switch itself reaches the row, which sends the change.
        var push: View = activity.findViewById<View>(R.id.pushNotificationRow).findViewById(R.id.item_switch)
        while (!push.isClickable) push = push.parent as View
        answered(activity) { AppSession.tap(push) }
        assertTrue(AppSession.waitFor { user().contains("one-push-0") })

        openRow(activity, R.string.NotifyOnAlerts)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        answered(activity) { openRow(activity, R.string.High) }
        assertTrue(AppSession.waitFor { user().contains("\"notify_levels\":[1]") })
        // "When" reads apart from the period under it.
        val whenRow = activity.findViewById<EenTextRow>(R.id.whenRow)
        assertFalse(overlap(whenRow.binding.header, whenRow.binding.subHeader))

        openWhen(activity)
        clickText(activity.window.decorView, activity.getString(R.string.CustomHours))
        // A finger's drags on the drawn wheels of each time's dialog (11:30 PM at first) pick the time, AM/PM too.
        pickTime(activity.findViewById(R.id.picker_custom_hour_start), -2, 10)
        pickTime(activity.findViewById(R.id.picker_custom_hour_end), -5, -5, -1)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).containsAll(listOf("9:40 PM", "6:25 AM")) })
        clickText(activity.window.decorView, activity.getString(R.string.Save))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        assertTrue(user(), user().contains("\"notify_period\":[\"0-2140-0625\""))
        assertTrue(AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.CustomHours)))
        // Opened again, the fields read the hours saved.
        openWhen(activity)
        assertTrue(AppSession.visibleTexts(activity.window.decorView).containsAll(listOf("9:40 PM", "6:25 AM")))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))

        answered(activity) { openRow(activity, R.string.Low) }
        assertTrue(AppSession.waitFor { user().contains("\"notify_levels\":[1,2]") })
        // A master user also chooses all levels.
        openRow(activity, R.string.SystemAll)
        assertTrue(AppSession.waitFor { user().contains("\"notify_levels\":[1,2,3]") })
    }

    /**
     * Runs [save], a tap that saves the profile, and waits as a person does until the app has taken the server's
     * answer: the app holds its change at once and the answer when it comes, and the next tap builds on that.
     * What the screen still had to do (a result handed back) is done first.
     */
    private fun answered(activity: MainActivity, save: () -> Unit) {
        ShadowLooper.idleMainLooper()
        val entry = AppSession.nav(activity).getBackStackEntry(R.id.profile_nav_graph)
        val profile = ViewModelProvider(entry)[ProfileViewModel::class.java].profile
        var held = 0
        val counter = Observer<Profile> { held++ }
        profile.observeForever(counter)
        val before = held
        save()
        assertTrue(AppSession.waitFor { held >= before + 2 })
        profile.removeObserver(counter)
    }

    /** True when [a] and [b] are drawn over each other. */
    private fun overlap(a: View, b: View): Boolean {
        val (ra, rb) = listOf(a, b).map { android.graphics.Rect().also { r -> it.getGlobalVisibleRect(r) } }
        return android.graphics.Rect.intersects(ra, rb)
    }

    @Test
    fun cameraIsSharedWithAnotherEmail() {
        val (activity, _) = openProfile()
        val root = activity.window.decorView
        openRow(activity, R.string.Sharing)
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
        val (activity, _) = openProfile()
        openRow(activity, R.string.Mode)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileAppearanceModeFragment))
        clickText(activity.window.decorView, activity.getString(R.string.Dark))
        assertTrue(AppSession.waitFor { SessionManager.appearanceMode == AppearanceMode.DARK })

        // The next start of the app applies the stored mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        ApplicationProvider.getApplicationContext<TestAppCoordinator>().onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // In the dark the profile's first name reads on the window's background (as much contrast as text needs).
        ShadowLooper.idleMainLooper() // the open screen is made again in the new mode first
        AppSession.closeAll()
        AppSession.loggedOut()
        val (night, profile) = openProfile()
        val name = LayoutsScreens.findText(profile.requireView().findViewById(R.id.firstNameRow), "Demo") as android.widget.TextView
        val window = android.util.TypedValue().also { night.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        val contrast = androidx.core.graphics.ColorUtils.calculateContrast(name.currentTextColor, window)
        assertTrue("contrast $contrast", contrast >= 4.5)
    }

    @Test
    fun deviceSettingsSwitchWifiOnlyAndAutoLock() {
        val (activity, _) = openProfile()
        SessionManager.isWifiOnly = false
        SessionManager.isAutoLock = false
        openRow(activity, R.string.DeviceSettings)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileDeviceSettingsFragment))
        openRow(activity, R.string.UseWifiOnly)
        openRow(activity, R.string.AutoLock)
        assertTrue(AppSession.waitFor { SessionManager.isWifiOnly && SessionManager.isAutoLock })
    }

    @Test
    fun quickLiveAndPreviewSettingsAreSaved() {
        val (activity, profile) = openProfile()
        SessionManager.isQLStreamEnabled = false
        openRow(activity, R.string.DeviceSettings)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileDeviceSettingsFragment))
        openRow(activity, R.string.QLStream)
        assertTrue(AppSession.waitFor { SessionManager.isQLStreamEnabled })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
        assertTrue(AppSession.waitFor { profile.view != null })

        openRow(activity, R.string.ManagePreviews)
        assertTrue(AppSession.waitForDestination(activity, R.id.profilePreviewFragment))
        openRow(activity, R.string.ShowMotionBoxes)
        assertTrue(AppSession.waitFor { userJson().contains("\"motion_boxes\":1") })
    }

    /** On a phone set to 24-hour time, custom notify hours open again as picked, and a change of the end keeps the start. */
    @Test
    fun customNotifyHoursOpenAgainIn24HourTime() {
        ShadowSettings.set24HourTimeFormat(true)
        val (activity, _) = openProfile("reseller.admin@example.com", "reseller-pass-1")
        fun user() = userJson("u-reseller")
        val root = activity.window.decorView
        openRow(activity, R.string.NotifyOnAlerts)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        openWhen(activity)
        clickText(root, activity.getString(R.string.CustomHours))
        // The wheels start at 10:30, with no AM/PM.
        pickTime(activity.findViewById(R.id.picker_custom_hour_start), 10, -15)
        pickTime(activity.findViewById(R.id.picker_custom_hour_end), -5, 20)
        clickText(root, activity.getString(R.string.Save))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        assertTrue(user(), user().contains("\"notify_period\":[\"0-2015-0550\""))

        openWhen(activity)
        assertTrue(AppSession.visibleTexts(root).toString(), AppSession.visibleTexts(root).containsAll(listOf("20:15", "5:50")))
        pickTime(activity.findViewById(R.id.picker_custom_hour_end), -3, -20)
        clickText(root, activity.getString(R.string.Save))
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        assertTrue(user(), user().contains("\"notify_period\":[\"0-2015-0710\""))
    }

    /** A time picker open when the phone turns has lost where its time goes: it closes, and one opened again picks. */
    @Test
    fun notifyTimePickerOpenWhenThePhoneTurnsClosesAndOpensAgain() {
        val (activity, _) = openProfile("reseller.admin@example.com", "reseller-pass-1")
        openRow(activity, R.string.NotifyOnAlerts)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        openWhen(activity)
        clickText(activity.window.decorView, activity.getString(R.string.CustomHours))
        AppSession.tap(activity.findViewById(R.id.picker_custom_hour_start))
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val turned = AppSession.opened.last().recreate().get() as MainActivity
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        clickText(turned.window.decorView, turned.getString(R.string.CustomHours))
        pickTime(turned.findViewById(R.id.picker_custom_hour_start), -2, 10)
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(turned.window.decorView).contains("9:40 PM") })
    }

    /**
     * When's fixed choices follow the account's work days (Monday to Friday) and hours (9:00 to 17:00): each one saved
     * opens again chosen, with its description, and the Notify screen names it.
     */
    @Test
    fun fixedNotifyPeriodsOpenAgainAsChosen() {
        val (activity, _) = openProfile("casey.nguyen@harbor.example", "harbor-pass-1")
        val root = activity.window.decorView
        openRow(activity, R.string.NotifyOnAlerts)
        assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        fun choose(label: Int, description: String, stored: String) {
            openWhen(activity)
            clickText(root, activity.getString(label))
            clickText(root, activity.getString(R.string.Save))
            assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
            assertTrue(userJson("u-harbor"), userJson("u-harbor").contains("\"notify_period\":$stored"))
            assertTrue(AppSession.visibleTexts(root).contains(activity.getString(label)))
            openWhen(activity)
            assertTrue(AppSession.visibleTexts(root).toString(), AppSession.visibleTexts(root).contains(description))
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(AppSession.waitForDestination(activity, R.id.profileNotifyFragment))
        }
        val weekdays = (0..4).map { "\"$it-%s\"" }
        choose(
            R.string.WorkHours, activity.getString(R.string.NotifyAlertWorking) + "\n(Mon - Fri, 9:00 AM - 5:00 PM)",
            weekdays.joinToString(",", "[", "]") { it.format("0900-1700") },
        )
        choose(
            R.string.NonWorkHours, activity.getString(R.string.NotifyAlertNotWorking),
            weekdays.joinToString(",", "[", ",\"5\",\"6\"]") { it.format("1700-0900") },
        )
        choose(R.string.Hours24, activity.getString(R.string.NotifyAlertAllTime), (0..6).joinToString(",", "[", "]") { "\"$it\"" })
    }

    /** From the Notify screen, opens When, the notify period's screen. */
    private fun openWhen(activity: MainActivity) {
        openRow(activity, R.string.When)
        assertTrue(AppSession.waitForDestination(activity, R.id.notifyFragment))
    }

    /** Types [text] into a field, as a person does once it is on screen. */
    private fun typeIn(activity: MainActivity, id: Int, text: String) {
        val field = activity.findViewById<EenConditionTextField>(id)
        assertTrue(AppSession.where(field), AppSession.reachable(field))
        field.text = text
    }

    /** Types [text] into the text field of [dialog]. */
    private fun typeInDialog(dialog: android.app.Dialog, text: String) {
        val field = findEditText(dialog.window!!.decorView)
        assertTrue(AppSession.where(field), AppSession.reachable(field))
        field.setText(text)
    }

    private fun findEditText(root: View): android.widget.EditText {
        if (root is android.widget.EditText) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) {
            runCatching { return findEditText(root.getChildAt(i)) }
        }
        error("no text field under $root")
    }

    private fun userJson(id: String = "u-demo"): String = AppSession.server.state().get("users", id).toString()

    /**
     * Logs the demo user in (the login screen's demo footer), or a user by [email] and [password] (the browser
     * sign-in), and opens the profile from the More menu's profile row (the user's name).
     */
    private fun openProfile(email: String? = null, password: String = ""): Pair<MainActivity, ProfileFragment> {
        val activity = AppSession.start().get()
        if (email == null) AppSession.logInDemo(activity) else assertTrue(AppSession.logIn(activity, email, password))
        clickText(activity.window.decorView, activity.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        val more = host(activity).childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
        clickText(more.requireView(), SessionManager.user!!.let { "${it.firstName} ${it.lastName}" })
        assertTrue(AppSession.waitForDestination(activity, R.id.profileFragment))
        val profile = host(activity).childFragmentManager.fragments.first { it is ProfileFragment } as ProfileFragment
        val shownEmail = email ?: "demo@example.com"
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(profile.requireView()).contains(shownEmail) })
        // The account's roles, responder and support rows come in after the profile: the screen settles first.
        var last = emptyList<String>()
        var unchanged = 0
        assertTrue(AppSession.waitFor {
            val texts = AppSession.visibleTexts(profile.requireView())
            unchanged = if (texts == last) unchanged + 1 else 0
            last = texts
            unchanged >= 10
        })
        return activity to profile
    }

    private fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

    /** Taps the row of the screen shown whose header is [header]. */
    private fun openRow(activity: MainActivity, header: Int) = clickText(activity.window.decorView, activity.getString(header))

    /** Taps a switch row (its inner root view holds the row's listener). */
    private fun tapRow(row: View) = AppSession.tap((row as android.view.ViewGroup).getChildAt(0))

    private fun clickText(root: View, text: String) = AppSession.clickText(root, text)

    /** Taps the button of [dialog] that shows [label] (the dialog shows it in capitals). */
    private fun tapButton(dialog: android.app.Dialog, label: String) =
        AppSession.clickText(dialog.window!!.decorView, label.uppercase(java.util.Locale.ROOT))
}
