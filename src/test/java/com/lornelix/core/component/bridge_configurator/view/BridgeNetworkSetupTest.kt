package com.lornelix.core.component.bridge_configurator.view

import android.view.View
import android.view.ViewGroup
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.Configurator
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubbridge.StandInBridge

/**
 * Job: the bridge's network setup from the configurator's menu — the uplink (WAN) with a static
 * address, the camera LAN's DHCP server, and the bridge's password — each checked by the bridge
 * before it is saved, and read back from it.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeNetworkSetupTest {

    private lateinit var bridge: StandInBridge

    @Before
    fun setUp() {
        bridge = Configurator.startBridge()
    }

    @After
    fun tearDown() = Configurator.stopBridge(bridge)

    /**
     * Every setup screen here saves through a view with id btn_text inside it.
     */
    private fun save(screen: View) = AppSession.tap(screen.findViewById(R.id.btn_text))

    /**
     * A choice row is selected by tapping its first child, not the row itself.
     */
    private fun select(row: View) = AppSession.tap((row as ViewGroup).getChildAt(0))

    @Test
    fun aStaticWanAddressAndTheCameraLanAreCheckedSavedAndReadBack() {
        val activity = Configurator.open()
        Configurator.logIn(activity)
        var menu = Configurator.menu(activity)

        var wan = Configurator.openRow<WanBridgeConfiguratorFragment>(activity, menu.binding.wanRow)
        AppSession.waitFor { wan.binding.progressBar.visibility == View.GONE }
        assertTrue(wan.binding.dhcpRowBridge.isSelected)
        select(wan.binding.staticRowBridge)
        Configurator.type(wan.binding.address, "192.168.10.20")
        Configurator.type(wan.binding.netmask, "255.255.255.0")
        Configurator.type(wan.binding.gateway, "192.168.11.1")
        Configurator.type(wan.binding.primaryDns, "192.168.10.1")
        save(wan.requireView())
        assertTrue(Configurator.waitForToast(activity.getString(R.string.Defaultgatewayisnotinthelocalnetwork)))
        assertEquals("auto", bridge.network("wan0")["method"].asString)

        Configurator.type(wan.binding.gateway, "192.168.10.1")
        save(wan.requireView())
        assertTrue(Configurator.waitForToast(activity.getString(R.string.SettingsSaved)))
        assertEquals("192.168.10.20", bridge.network("wan0")["ipaddr"].asString)

        menu = Configurator.menu(activity)
        wan = Configurator.openRow(activity, menu.binding.wanRow)
        // The test waits for the address itself, not the progress bar, so the values read back are
        // in the fields before they are compared.
        AppSession.waitFor { wan.binding.address.value.isNotEmpty() }
        assertTrue(wan.binding.staticRowBridge.isSelected)
        assertEquals("192.168.10.20", wan.binding.address.value)
        assertEquals("192.168.10.1", wan.binding.gateway.value)
        // Back returns to the menu, which the next menu() call waits for.
        activity.onBackPressedDispatcher.onBackPressed()

        menu = Configurator.menu(activity)
        val camLan = Configurator.openRow<CamLanBridgeConfiguratorFragment>(activity, menu.binding.camLanRow)
        AppSession.waitFor { camLan.binding.address.value.isNotEmpty() }
        assertTrue(camLan.binding.onRowBridge.isSelected)
        Configurator.type(camLan.binding.address, "10.20.30.1")
        Configurator.type(camLan.binding.netmask, "255.255.255.248")
        save(camLan.requireView())
        assertTrue(Configurator.waitForToast(activity.getString(R.string.NotenoughIPaddressesinnetmasktosupportDHCP)))

        Configurator.type(camLan.binding.netmask, "255.255.255.0")
        save(camLan.requireView())
        assertTrue(Configurator.waitForToast(activity.getString(R.string.SettingsSaved)))
        assertEquals("10.20.30.1", bridge.network("camlan0")["ipaddr"].asString)
        assertEquals("255.255.255.0", bridge.network("camlan0")["netmask"].asString)
    }

    @Test
    fun theCameraLanScreenTellsWhenTheBridgeCannotBeReadAndIgnoresASave() {
        val activity = Configurator.open()
        Configurator.logIn(activity)
        val menu = Configurator.menu(activity)

        // The bridge goes away before the camera LAN's settings are read.
        bridge.stop()
        // The read fails, so the Error toast shows and the progress bar is hidden. A save tapped
        // afterwards sends nothing that closes the screen, and it stays resumed.
        val camLan = Configurator.openRow<CamLanBridgeConfiguratorFragment>(activity, menu.binding.camLanRow)
        assertTrue(Configurator.waitForToast(activity.getString(R.string.Error)))
        assertEquals(View.GONE, camLan.binding.progressBar.visibility)
        save(camLan.requireView())
        assertTrue(camLan.isResumed)
    }

    @Test
    fun aLoneDnsServerOfAStaticWanShowsAndIsSavedAgain() {
        // The bridge is given a static WAN with a single DNS server before the configurator opens,
        // so the screen's first read sees a one-element dns list.
        BridgeManager().requestRaw("{\"cmd\": \"set_personality\", \"network\": {\"wan0\": {\"method\": \"manual\"," +
            " \"ipaddr\": \"192.168.10.20\", \"netmask\": \"255.255.255.0\", \"gateway\": \"192.168.10.1\", \"dns\": [\"192.168.10.1\"]}}}").blockingGet()
        val activity = Configurator.open()
        Configurator.logIn(activity)
        val menu = Configurator.menu(activity)

        val wan = Configurator.openRow<WanBridgeConfiguratorFragment>(activity, menu.binding.wanRow)
        AppSession.waitFor { wan.binding.address.value.isNotEmpty() }
        // The lone entry lands in the primary DNS field. Saved unchanged, it comes back as the
        // first element of dns.
        assertEquals("192.168.10.1", wan.binding.primaryDns.value)
        save(wan.requireView())
        assertTrue(Configurator.waitForToast(activity.getString(R.string.SettingsSaved)))
        assertEquals("192.168.10.1", bridge.network("wan0")["dns"].asJsonArray[0].asString)
    }

    @Test
    fun thePasswordChangesOnlyWhenBothEntriesMatch() {
        val activity = Configurator.open()
        Configurator.logIn(activity)
        val menu = Configurator.menu(activity)

        val change = Configurator.openRow<ChangePasswordBridgeConfiguratorFragment>(activity, menu.binding.changePasswordRow)
        // Two different entries put PasswordsDoNotMatch on the confirm field and send no
        // change_password. Only matching entries change the bridge's password.
        change.binding.newPassword.text = "new-pass-2"
        change.binding.confirmNewPassword.text = "new-pass-3"
        save(change.requireView())
        assertEquals(activity.getString(R.string.PasswordsDoNotMatch), change.binding.confirmNewPassword.errorMessage)
        assertTrue(bridge.commands().none { it.contains("change_password") })

        change.binding.confirmNewPassword.text = "new-pass-2"
        save(change.requireView())
        assertTrue(Configurator.waitForToast(activity.getString(R.string.ChangePasswordSuccess)))
        assertEquals("new-pass-2", bridge.password())
    }
}
