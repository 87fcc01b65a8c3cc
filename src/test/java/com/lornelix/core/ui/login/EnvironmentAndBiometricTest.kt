/*
 * Drives the real MainActivity from a logged-out start to check two login-screen features. A long
 * press on the logo opens the environment dialog, and its "Stage" row stores Environment.STAGE. On
 * a device made to report a secure keyguard, the USE_BIOMETRIC permission and fingerprint
 * hardware, the demo login raises a dialog whose buttons set SessionManager.isBiometricEnabled.
 * The environment choice lives in SessionManager, which outlives each test, so tearDown puts it
 * back to production.
 */
package com.lornelix.core.ui.login

import android.Manifest
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.MainActivity
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.view.EnvironmentDialog
import com.lornelix.hanwha.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The environment is chosen in the dialog the login logo opens on a long press, and
 * after a login on a device with a secured fingerprint reader the user opts in or out of
 * biometric login.
 */
@RunWith(RobolectricTestRunner::class)
class EnvironmentAndBiometricTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    /**
     * AppSession.loggedOut does not reset the environment, so without this a later test in the
     * same JVM would start on Stage.
     */
    @After
    fun tearDown() {
        SessionManager.environment = Environment.PRODUCTION
    }

    @Test
    fun longPressOnTheLogoChoosesTheEnvironment() {
        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))

        AppSession.longPress(activity.findViewById(R.id.logo))
        // The environment dialog is a navigation destination, so its arrival is checked through
        // the nav controller.
        assertTrue(AppSession.waitForDestination(activity, R.id.environmentDialog))

        // The dialog is looked up among the nav host's child fragments, so its own view can be
        // searched for the row.
        val dialog = dialogFragment(activity) as EnvironmentDialog
        AppSession.clickText(dialog.requireView(), "Stage")

        // Polled with waitFor, which idles the main looper between checks, so work the click posts
        // has run before the stored value is judged.
        assertTrue(AppSession.waitFor { SessionManager.environment == Environment.STAGE })
        assertFalse(dialog.requireView().findViewById<EenSwitchRow>(R.id.production).isChecked)
    }

    @Test
    fun optInToBiometricLogin() {
        makeBiometricAvailable()
        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        AppSession.tap(activity.findViewById(R.id.demo_text_holder))

        // This dialog comes after the demo login and before the layouts home; here the negative
        // button is the one that turns biometric login on, as the assertion below shows.
        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negative_button))

        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertTrue(SessionManager.isBiometricEnabled)
    }

    @Test
    fun optOutOfBiometricLogin() {
        makeBiometricAvailable()
        val activity = AppSession.start().get()
        assertTrue(AppSession.waitForDestination(activity, R.id.loginFragment))
        AppSession.tap(activity.findViewById(R.id.demo_text_holder))

        assertTrue(AppSession.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Here the positive button declines, leaving isBiometricEnabled at false, the value
        // loggedOut set.
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_button))

        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        assertFalse(SessionManager.isBiometricEnabled)
    }

    /**
     * Set before AppSession.start, so the device already has a secure keyguard, the granted
     * permission and a fingerprint feature when the login runs.
     */
    private fun makeBiometricAvailable() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).setIsKeyguardSecure(true)
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
    }

    /**
     * The last DialogFragment in the nav host's child fragment list is the most recently added
     * one, the dialog just opened.
     */
    private fun dialogFragment(activity: MainActivity): DialogFragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.last { it is DialogFragment } as DialogFragment
    }
}
