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
 * Saving the bridge's uplink (wan0) from the menu: static settings are validated by the bridge
 * first and saved only when it says they look OK; its complaint is shown in the user's words.
 */
@RunWith(RobolectricTestRunner::class)
class WanBridgeConfiguratorTest {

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

    private fun bridge(validation: String) = FakeBridge { command ->
        when {
            command.contains("bridge_status") -> """{"esn": "1000abcd", "personality": {"id": "guid-1"}}"""
            command.contains("get_personality") ->
                """{"id": "guid-1", "network": {"wan0": {"method": "manual", "ipaddr": "$ADDRESS", "netmask": "$MASK", "dns": ["", ""]}}}"""
            command.contains("validate_network") -> """{"status": "$validation"}"""
            else -> """{"status": "OK"}"""
        }
    }

    /** Opens the WAN screen the way the user does: login, then the WAN row of the menu. */
    private fun openWan(): Pair<BridgeConfiguratorActivity, WanBridgeConfiguratorFragment> {
        val activity = Robolectric.buildActivity(BridgeConfiguratorActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val login = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as LoginBridgeConfiguratorFragment
        login.binding.usernameField.text = "admin"
        login.binding.passwordField.text = "secret"
        login.binding.loginMaterialButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as MenuBridgeConfiguratorFragment
        menu.binding.wanRow.binding.textRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as WanBridgeConfiguratorFragment
    }

    @Test
    fun staticSettingsTheBridgeAcceptsAreSaved() {
        bridge("Looks OK").use { bridge ->
            val (activity, wan) = openWan()
            assertTrue(wan.binding.staticRowBridge.isSelected)
            assertEquals(ADDRESS, wan.binding.address.value)

            wan.onTextButtonClick()

            // After the save the screen closes and the menu asks for the status again.
            val sent = bridge.commands.dropWhile { !it.contains("validate_network") }
            assertTrue(sent[0], sent[0].contains("\"interface\":\"wan0\"") && sent[0].contains("\"ipaddr\":\"$ADDRESS\""))
            assertTrue(sent[1], sent[1].contains("\"cmd\":\"set_personality\""))
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) is MenuBridgeConfiguratorFragment)
            assertEquals(activity.getString(R.string.SettingsSaved), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aComplaintOfTheBridgeIsShownAndNothingIsSaved() {
        bridge("Please enter a valid default gateway").use { bridge ->
            val (activity, wan) = openWan()

            wan.onTextButtonClick()

            assertTrue(bridge.commands.none { it.contains("set_personality") })
            assertEquals(activity.getString(R.string.Pleaseenteravaliddefaultgateway), ShadowToast.getTextOfLatestToast())
        }
    }
}

// The fake bridge judges nothing itself, so the typed values are plain markers.
private const val ADDRESS = "typed-address"
private const val MASK = "typed-netmask"
