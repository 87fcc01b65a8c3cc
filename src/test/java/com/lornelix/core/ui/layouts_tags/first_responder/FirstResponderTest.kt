package com.lornelix.core.ui.layouts_tags.first_responder

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.layouts_tags.view.first_responder.FirstResponderFragment
import com.lornelix.core.ui.layouts_tags_new.LayoutsScreens
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.more.view.MoreDialogFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 8 of the layouts area: More → First responder, the cameras other accounts share as responder cameras. */
@RunWith(RobolectricTestRunner::class)
class FirstResponderTest {
    @Before
    fun setUp() = AppSession.loggedOut()

    @Test
    fun sharedResponderCamerasByOwnerChip() {
        val activity = AppSession.start().get()
        AppSession.logInDemo(activity)
        ShadowDialog.getLatestDialog()?.dismiss()
        assertTrue(AppSession.waitFor { SessionManager.resourceCounts != null })
        // The bottom navigation reads the counts when the home screen is built: build it again now that they are in.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        host.navController.navigate(HomeNavDirections.actionToLayouts(false))
        assertTrue(AppSession.waitForDestination(activity, R.id.layoutsHomeFragment))
        ShadowDialog.getLatestDialog()?.dismiss()

        AppSession.clickText(activity.window.decorView, activity.getString(R.string.More))
        assertTrue(AppSession.waitForDestination(activity, R.id.moreDialog))
        val more = host.childFragmentManager.fragments.first { it is MoreDialogFragment } as MoreDialogFragment
        LayoutsScreens.clickText(more.requireView(), activity.getString(R.string.FirstResponder))
        assertTrue(AppSession.waitForDestination(activity, R.id.firstResponderFragment))

        val screen = LayoutsScreens.current(activity) as FirstResponderFragment
        val chips = screen.requireView().findViewById<View>(R.id.chips_group)
        val grid = screen.requireView().findViewById<View>(R.id.recyclerView)
        // The first chip (owners by name) is picked at once: Harbor Storage's shared camera.
        assertTrue(AppSession.visibleTexts(screen.requireView()).toString(), AppSession.waitFor {
            AppSession.visibleTexts(chips) == listOf("Harbor Storage", "Lakeview Office") &&
                AppSession.visibleTexts(grid).contains("Harbor Gate")
        })
        assertTrue(AppSession.visibleTexts(grid).none { it in listOf("Reception Desk", "Hallway", "Front Door") })

        LayoutsScreens.clickText(chips, "Lakeview Office")
        assertTrue(AppSession.visibleTexts(grid).toString(), AppSession.waitFor {
            AppSession.visibleTexts(grid).let { it.containsAll(listOf("Reception Desk", "Hallway")) && !it.contains("Harbor Gate") }
        })
    }
}
