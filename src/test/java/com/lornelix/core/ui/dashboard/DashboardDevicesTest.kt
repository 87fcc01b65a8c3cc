package com.lornelix.core.ui.dashboard

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lornelix.core.component.row.EenDeviceRow
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.dashboard.home.DashboardBridgesFragment
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Issue 10: the dashboard's device screens (a bridge's devices, available devices, adding cameras, managed
 * switches), reached from the More menu's Dashboard entry, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DashboardDevicesTest {

    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun bridgeDevicesShowItsCamerasSpeakersAndMultiCameras() {
        val activity = openDashboard()
        val bridges = currentFragment(activity).childFragmentManager.fragments.first { it is DashboardBridgesFragment }
        assertTrue(AppSession.waitFor { texts(bridges).contains("Main Bridge") })
        rowOf(bridges.requireView(), "Main Bridge").findViewById<View>(R.id.content).performClick()
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardBridgeDevicesFragment))

        val screen = currentFragment(activity)
        val tabs = listOf(R.string.Cameras, R.string.Speakers, R.string.MultiCameras).map { activity.getString(it) }
        assertTrue(AppSession.waitFor { texts(screen).containsAll(tabs + "Main Bridge") })
        assertTrue(AppSession.waitFor { texts(screen).containsAll(listOf("Front Door", "Lobby", "Lobby Speaker", "Yard Quad")) })
        assertTrue(AppSession.server.state().requests().any { it.startsWith("GET /api/v3.0/speakers") })
    }

    private fun openDashboard(): MainActivity {
        val activity = AppSession.start().get()
        assertTrue(AppSession.logIn(activity, "demo@example.com", "demo-password"))
        AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        val more = host(activity).childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
        AppSession.clickText(more.requireView(), activity.getString(R.string.Dashboard))
        assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
        return activity
    }

    private fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

    private fun currentFragment(activity: MainActivity): Fragment =
        host(activity).childFragmentManager.fragments.last()

    /** The device row that shows [text] (its content part takes the row's taps). */
    private fun rowOf(root: View, text: String): EenDeviceRow {
        if (root is EenDeviceRow && AppSession.visibleTexts(root).contains(text)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) runCatching { return rowOf(root.getChildAt(i), text) }
        error("no row shows $text")
    }

    private fun texts(fragment: Fragment) = AppSession.visibleTexts(fragment.requireView())
}
