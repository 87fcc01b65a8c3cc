/*
 * Opens the bridge settings home for one bridge from a fresh dashboard and returns the activity
 * with the resumed settings fragment. The route is either the long-press dialog's option or the
 * devices screen's icon. The bridge row is found by its shown name, so name must match the list's
 * text.
 */
package com.lornelix.core.ui.settings.bridge

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.dashboard.currentFragment
import com.lornelix.core.ui.dashboard.home.DashboardBridgesFragment
import com.lornelix.core.ui.dashboard.longPressRow
import com.lornelix.core.ui.dashboard.openDashboard
import com.lornelix.core.ui.dashboard.page
import com.lornelix.core.ui.dashboard.pickPopupItem
import com.lornelix.core.ui.dashboard.tapRow
import com.lornelix.core.ui.login.AppSession
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The dashboard's bridges tab, then the long-press dialog's "Bridge settings" option, or with [fromDevices] the bridge's devices screen's settings icon. */
internal fun openBridgeSettings(bridgeId: String, name: String, fromDevices: Boolean = false): Pair<MainActivity, Fragment> {
    val activity = openDashboard()
    val home = currentFragment(activity)
    AppSession.clickText(home.requireView(), activity.getString(R.string.Bridges))
    val bridges = page<DashboardBridgesFragment>(home)
    // The tab is waited on until it lists the name, since no row can be found before the list
    // loads.
    assertTrue(AppSession.waitFor { AppSession.visibleTexts(bridges.requireView()).contains(name) })
    if (fromDevices) {
        tapRow(bridges.requireView(), name)
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardBridgeDevicesFragment))
        assertTrue(AppSession.waitFor { currentFragment(activity).isResumed })
        // img_custom on the bridge devices screen is the settings icon.
        AppSession.tap(currentFragment(activity).requireView().findViewById(R.id.img_custom))
    } else {
        longPressRow(bridges.requireView(), name)
        // The looper is idled for 200 ms so the long-press dialog is up before its option is
        // picked.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        pickPopupItem(activity.getString(R.string.BridgeSettings))
    }
    assertTrue(AppSession.waitForDestination(activity, R.id.bridgeSettingsHomeFragment))
    val screen = currentFragment(activity)
    // Waiting for RESUMED, not only for the destination, lets callers use requireView at once.
    assertTrue(AppSession.waitFor { screen.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) })
    return activity to screen
}

