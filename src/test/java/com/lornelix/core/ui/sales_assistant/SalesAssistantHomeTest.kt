package com.lornelix.core.ui.sales_assistant

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.SalesAssistantHomeItemBinding
import com.lornelix.core.AppStart
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.ui.sales_assistant.home.SalesAssistantHomeFragment
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 109, the sales assistant home: the home graph a master account without permissions gets
 * (HomeNavDirections.actionToSalesAssistant) starts at the grid of menu cards, and a folder card
 * opens the file explorer on its folder.
 */
@RunWith(RobolectricTestRunner::class)
class SalesAssistantHomeTest {

    @Test
    fun homeShowsTheMenuCardsAndAFolderCardOpensTheExplorer() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val nav = host.navController

        nav.navigate(HomeNavDirections.actionToSalesAssistant())
        AppStart.settle()
        assertEquals(R.id.salesAssistantHomeFragment, nav.currentDestination?.id)

        val home = host.childFragmentManager.primaryNavigationFragment as SalesAssistantHomeFragment
        val recycler = home.binding.recycler
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 1920)
        // Partner resources, sales materials, documentation, Genius, supported cameras, sales
        // assistance and University.
        assertEquals(7, recycler.adapter?.itemCount)

        @Suppress("UNCHECKED_CAST")
        val first = recycler.findViewHolderForAdapterPosition(0) as BindingViewHolder<SalesAssistantHomeItemBinding>
        assertEquals(activity.getString(R.string.PartnerResources), first.binding.rootView.binding.header.text.toString())
        first.binding.rootView.binding.card.performClick()
        AppStart.settle()

        assertEquals(R.id.salesAssistantFileExplorerFragment, nav.currentDestination?.id)
        assertEquals(FirebaseNode.Folder.PartnerResources, nav.currentBackStackEntry?.arguments?.getSerializable("folder"))
    }
}
