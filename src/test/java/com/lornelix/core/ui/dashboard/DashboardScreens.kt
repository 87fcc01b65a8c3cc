package com.lornelix.core.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.MainActivity
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertTrue

/** Demo login, then More → Dashboard, as the dashboard's job tests start. */
internal fun openDashboard(): MainActivity {
    val activity = AppSession.start().get()
    assertTrue(AppSession.logIn(activity, "demo@example.com", "demo-password"))
    AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
    assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
    val more = host(activity).childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
    AppSession.clickText(more.requireView(), activity.getString(R.string.Dashboard))
    assertTrue(AppSession.waitForDestination(activity, R.id.dashboardHomeFragment))
    return activity
}

internal fun host(activity: MainActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

internal fun currentFragment(activity: MainActivity): Fragment =
    host(activity).childFragmentManager.fragments.last()
