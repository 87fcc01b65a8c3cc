package com.lornelix.core.component.bridge_configurator

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.component.bridge_configurator.view.BridgeConfiguratorActivity
import com.lornelix.core.component.bridge_configurator.view.LoginBridgeConfiguratorFragment
import com.lornelix.core.component.bridge_configurator.view.MenuBridgeConfiguratorFragment
import com.lornelix.core.component.row.EenTextRow
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.dashboard.shownDialog
import com.lornelix.hanwha.android.R
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubbridge.StandInBridge

/**
 * Helpers shared by the configurator tests: the stand-in bridge the app is pointed at, the
 * configurator opened with the intent BridgeManager starts it with, and the user's steps on it.
 */
object Configurator {

    fun startBridge(): StandInBridge = StandInBridge.start().pointAppHere()

    fun stopBridge(bridge: StandInBridge) {
        // Closed first, so that the app's bridge checks, which outlive the test, find no configurator to close.
        AppSession.closeAll()
        bridge.stop()
        System.clearProperty("bridge.host")
        System.clearProperty("bridge.port")
    }

    fun open(): BridgeConfiguratorActivity = build().get()

    /** Builds the configurator from [intent]; [stopBridge] closes it. */
    fun build(
        intent: Intent = Intent(ApplicationProvider.getApplicationContext<Application>(), BridgeConfiguratorActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    ) = Robolectric.buildActivity(BridgeConfiguratorActivity::class.java, intent).setup().also { AppSession.opened += it }

    fun screen(activity: BridgeConfiguratorActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)

    /** Types the user and password on the login screen and taps Log in. */
    fun logIn(activity: BridgeConfiguratorActivity, user: String = StandInBridge.USER, password: String = StandInBridge.DEFAULT_PASSWORD) {
        AppSession.waitFor { (screen(activity) as? LoginBridgeConfiguratorFragment)?.isResumed == true }
        val login = screen(activity) as LoginBridgeConfiguratorFragment
        login.binding.usernameField.text = user
        login.binding.passwordField.text = password
        AppSession.tap(login.binding.loginMaterialButton)
    }

    /** The menu, once it shows the bridge's status. */
    fun menu(activity: BridgeConfiguratorActivity): MenuBridgeConfiguratorFragment {
        AppSession.waitFor { (screen(activity) as? MenuBridgeConfiguratorFragment)?.binding?.esnRow?.subHeader?.isNotEmpty() == true }
        return screen(activity) as MenuBridgeConfiguratorFragment
    }

    /** Taps a row of the menu; the screen it opens, once resumed. */
    inline fun <reified T : Fragment> openRow(activity: BridgeConfiguratorActivity, row: EenTextRow): T {
        AppSession.tap(row.binding.textRow)
        AppSession.waitFor { (screen(activity) as? T)?.isResumed == true }
        return screen(activity) as T
    }

    /** Types into a field and presses the keyboard's Done, as the user submits it. */
    fun type(field: View, text: String) {
        val edit = find(field) ?: error("no text field under $field")
        edit.setText(text)
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    private fun find(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Taps the given button of the dialog on top (in the configurator's dialogs "Yes" is the negative one). */
    fun dialogButton(id: Int, typed: String? = null) {
        val dialog = shownDialog()
        typed?.let { dialog.findViewById<EditText>(R.id.text_field).setText(it) }
        AppSession.tap(dialog.findViewById(id))
    }

    fun waitForToast(text: String) = AppSession.waitFor { ShadowToast.getTextOfLatestToast() == text }
}
