package com.lornelix.core.component.bridge_configurator.view

import android.os.Looper
import com.lornelix.core.component.bridge_configurator.FakeBridge
import com.lornelix.hanwha.android.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Logging in to the bridge from the configurator's first screen: the activity opens on the login
 * screen, a good password opens the menu with the bridge's status, a wrong one keeps the login.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeConfiguratorLoginTest {

    @Before
    fun runRequestsInPlace() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun bridge() = FakeBridge { command ->
        when {
            command.contains("validate_password") ->
                if (command.contains("\"pass\": \"secret\"")) """{"status": "OK"}""" else """{"status": "Invalid"}"""
            command.contains("bridge_status") ->
                """{"esn": "1000abcd", "activationCode": "ACT-1", "version": " 3.1 ", "state": "connected", "route": "wan0",
                   "personality": {"id": "guid-1", "serialNumber": "SN-1", "hardwareRev": "B2"}}""".replace("\n", "")
            else -> """{"status": "OK"}"""
        }
    }

    private fun logIn(user: String, password: String): BridgeConfiguratorActivity {
        val activity = Robolectric.buildActivity(BridgeConfiguratorActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val login = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as LoginBridgeConfiguratorFragment
        login.binding.usernameField.text = user
        login.binding.passwordField.text = password
        login.binding.loginMaterialButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aGoodPasswordOpensTheMenuWithTheBridgesStatus() {
        bridge().use { bridge ->
            val activity = logIn("admin", "secret")

            val menu = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
            assertTrue(menu is MenuBridgeConfiguratorFragment)
            val binding = (menu as MenuBridgeConfiguratorFragment).binding
            assertEquals("1000abcd", binding.esnRow.subHeader)
            assertEquals("3.1", binding.versionRow.subHeader)
            assertEquals("SN-1", binding.serialRow.subHeader)
            assertTrue(bridge.commands[0].contains("\"user\": \"admin\""))
        }
    }

    @Test
    fun aWrongPasswordKeepsTheLoginAndSaysSo() {
        bridge().use {
            val activity = logIn("admin", "wrong")

            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is LoginBridgeConfiguratorFragment)
            assertEquals(activity.getString(R.string.InvalidCredentials), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun anEmptyUsernameSendsNothing() {
        bridge().use { bridge ->
            val activity = logIn("", "secret")

            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is LoginBridgeConfiguratorFragment)
            assertEquals(emptyList<String>(), bridge.commands.toList())
        }
    }
}
