package com.lornelix.core.component.bridge_configurator.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import com.lornelix.core.component.bridge_configurator.Configurator
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.dashboard.shownDialog
import com.lornelix.hanwha.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubbridge.StandInBridge

/**
 * Job: the bridge's LTE modem (state, usage, APN and data cap, disable and reset) and its network
 * diagnostics, whose report is shared through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeLteDiagnosticsTest {

    private lateinit var bridge: StandInBridge

    @Before
    fun setUp() {
        bridge = Configurator.startBridge()
    }

    @After
    fun tearDown() {
        Configurator.stopBridge(bridge)
        // This runs at teardown as well as before the share, so a later test in the same JVM never
        // resolves files against this test's folder.
        forgetFileProviderRoots()
    }

    /**
     * Robolectric gives each test its own external-files folder, while FileProvider keeps the
     * folders it read first for the whole JVM: it reads them afresh, as a new app process would.
     */
    private fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    /** Taps a row of the LTE screen and enters a value in the dialog it opens: its label, the field under it, then Save. */
    private fun enter(row: View, value: String) {
        // Tapping the row is what opens the input dialog read below.
        AppSession.tap(row)
        val dialog = shownDialog()
        val (label, field) = dialog.findViewById<TextView>(R.id.input_dialog_label) to dialog.findViewById<EditText>(R.id.input_dialog_value)
        // The field is focused first. The label must still be visible, non-blank and laid out
        // above the field, and AppSession.where(label) supplies the failure message.
        AppSession.tap(field)
        assertTrue(AppSession.where(label), label.isShown && label.text.isNotBlank() && field.top >= label.bottom)
        field.setText(value)
        // Save is found by its visible text rather than by an id.
        AppSession.clickText(dialog, dialog.context.getString(R.string.Save))
    }

    @Test
    fun theModemsStateAndUsageShowAndItsPlanIsCheckedAndSaved() {
        val activity = Configurator.open()
        Configurator.logIn(activity)
        var menu = Configurator.menu(activity)
        assertEquals(View.VISIBLE, menu.binding.lteRow.visibility)

        var lte = Configurator.openRow<LteBridgeConfiguratorFragment>(activity, menu.binding.lteRow)
        // The status arrives from the bridge after the screen shows, so the test waits for it
        // before reading the other rows.
        AppSession.waitFor { lte.binding.statusRowBridge.itemTextValue.text == "Connected" }
        assertEquals("Connected", lte.binding.statusRowBridge.itemTextValue.text)
        assertEquals("internet", lte.binding.apnRowBridge.itemTextValue.text)
        // The usage table's first column title and first row title show the bridge's usage data.
        assertEquals("period", lte.binding.lteUsageTable.title1TextView.text)
        assertEquals("today", lte.binding.lteUsageTable.titleRow1TextView.text)

        enter(lte.binding.apnRowBridge.root, "iot.example")
        // A cap of 1 is refused in the app: the InvalidMonthlyGB toast shows and no
        // set_personality reaches the bridge. A cap of 10 is then accepted.
        enter(lte.binding.monthlyRowBridge.root, "1")
        AppSession.tap(lte.requireView().findViewById(R.id.btn_text))
        assertTrue(Configurator.waitForToast(activity.getString(R.string.InvalidMonthlyGB)))
        assertTrue(bridge.commands().none { it.contains("set_personality") })

        enter(lte.binding.monthlyRowBridge.root, "10")
        AppSession.tap(lte.requireView().findViewById(R.id.btn_text))
        assertTrue(Configurator.waitForToast(activity.getString(R.string.SettingsSaved)))
        // The APN and the cap are stored in the bridge's wwan0 network, the cap as the string "10"
        // under bwcap.
        assertEquals("iot.example", bridge.network("wwan0")["apn"].asString)
        assertEquals("10", bridge.network("wwan0")["bwcap"].asString)

        // Going back to the menu and reopening the row makes the screen read the saved APN from
        // the bridge again, not from its own fields.
        menu = Configurator.menu(activity)
        lte = Configurator.openRow(activity, menu.binding.lteRow)
        AppSession.waitFor { lte.binding.apnRowBridge.itemTextValue.text == "iot.example" }
        // Disable and reset each ask for confirmation. The bridge's LTE state moves to Disabled,
        // then back to Connected after the modem reset.
        AppSession.tap(lte.binding.disableLteButton)
        Configurator.dialogButton(R.id.negative_button)
        assertTrue(AppSession.waitFor { bridge.lteStatus() == "Disabled" })
        AppSession.tap(lte.binding.resetModemButton)
        Configurator.dialogButton(R.id.negative_button)
        assertTrue(AppSession.waitFor { bridge.lteStatus() == "Connected" })
    }

    @Test
    fun aDataCapPastTheNumberRangeShowsItsMessageAndIsNotSaved() {
        val activity = Configurator.open()
        Configurator.logIn(activity)
        val menu = Configurator.menu(activity)

        val lte = Configurator.openRow<LteBridgeConfiguratorFragment>(activity, menu.binding.lteRow)
        AppSession.waitFor { lte.binding.apnRowBridge.itemTextValue.text == "internet" }
        // 5000000000 exceeds Int.MAX_VALUE (2147483647). The screen must answer it with the same
        // InvalidMonthlyGB toast as a too-small cap and send no set_personality.
        enter(lte.binding.monthlyRowBridge.root, "5000000000")
        AppSession.tap(lte.requireView().findViewById(R.id.btn_text))
        assertTrue(Configurator.waitForToast(activity.getString(R.string.InvalidMonthlyGB)))
        assertTrue(bridge.commands().none { it.contains("set_personality") })
    }

    @Test
    fun networkDiagnosticsRunAndTheReportIsSharedAsAFile() {
        val activity = Configurator.open()
        Configurator.logIn(activity)
        val menu = Configurator.menu(activity)

        val diagnostics = Configurator.openRow<DiagnosticsBridgeConfiguratorFragment>(activity, menu.binding.diagnosticsRow)
        val text = diagnostics.requireView().findViewById<TextView>(R.id.diagnosticsTextView)
        // The test waits up to 15 s for the run's closing line before checking the per-interface
        // results.
        assertTrue(AppSession.waitFor(15_000) { text.text.contains("Diagnostics finished") })
        assertTrue(text.text.contains("wan0: DHCP - Good"))
        val send = diagnostics.requireView().findViewById<TextView>(R.id.saveTextView)
        assertEquals(View.VISIBLE, send.visibility)

        // The roots are cleared right before the report file is shared, as well as at teardown.
        forgetFileProviderRoots()
        AppSession.tap(send)
        // Sharing starts a chooser that wraps an ACTION_SEND. Its stream Uri must carry the
        // package name plus ".provider" as its authority.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val report = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${activity.packageName}.provider", report.authority)
        // Reading the Uri through the content resolver shows the file lies under a root
        // FileProvider serves, and that it holds the serial and LTE lines.
        val content = activity.contentResolver.openInputStream(report)!!.bufferedReader().readText()
        assertTrue(content, content.contains("Bridge Serial Number: SN-1001-A2B3"))
        assertTrue(content, content.contains("LTE modem: Connected - Good"))

        // Back, shown as a word with its picture, goes back to the menu.
        AppSession.clickText(diagnostics.requireView(), activity.getString(R.string.SharedBack))
        assertTrue(AppSession.waitFor { Configurator.screen(activity) is MenuBridgeConfiguratorFragment })
    }

    @Test
    fun turningTheDeviceOnDiagnosticsRebuildsTheConfiguratorAtItsLogin() {
        // build() keeps the controller, which recreate() needs to rebuild the activity the way a
        // device rotation does.
        val controller = Configurator.build()
        Configurator.logIn(controller.get())
        Configurator.openRow<DiagnosticsBridgeConfiguratorFragment>(controller.get(), Configurator.menu(controller.get()).binding.diagnosticsRow)

        // After recreation the configurator starts again at its login screen, not on diagnostics;
        // the bridge login is not carried over.
        controller.recreate()
        assertTrue(AppSession.waitFor { (Configurator.screen(controller.get()) as? LoginBridgeConfiguratorFragment)?.isResumed == true })
    }
}
