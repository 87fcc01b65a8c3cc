/*
 * Defines the set of bottom-navigation entries, each pairing an icon and a title resource with a
 * click action that sends a supplied nav controller to one home-graph destination. A caller builds
 * the subclasses it wants and reads item from each. Because the types are Parcelable, entries can
 * be stored in a Bundle; only More has constructor state to write, and the others rebuild their
 * item when they are recreated.
 */
package com.lornelix.core.component.navigation

import android.os.Parcelable
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments
import com.lornelix.core.ui.more.view.MoreDialogItem
import com.lornelix.hanwha.android.R
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class NavigationItem(
    val item: EenBottomNavigation.Item,
) : Parcelable {

    /**
     * Dashboard and ResellerDashboard share icon and title and differ only in the action they
     * navigate with. As plain classes, two separately built instances are never equal.
     */
    @Parcelize
    class Dashboard : NavigationItem(
        item = EenBottomNavigation.Item(
            icon = R.drawable.ic_dashboard_navigation,
            title = R.string.Dashboard,
            onClick = { navController ->
                navController.navigate(HomeNavDirections.actionToDashboard())
            },
        ),
    )

    @Parcelize
    class ResellerDashboard : NavigationItem(
        item = EenBottomNavigation.Item(
            icon = R.drawable.ic_dashboard_navigation,
            title = R.string.Dashboard,
            onClick = { navController ->
                navController.navigate(HomeNavDirections.actionToResellerDashboard())
            },
        ),
    )

    @Parcelize
    class Layouts : NavigationItem(
        item = EenBottomNavigation.Item(
            icon = R.drawable.ic_layouts_navigation,
            title = R.string.Layouts,
            onClick = { navController ->
                navController.navigate(HomeNavDirections.actionToLayouts())
            },
        ),
    )

    @Parcelize
    class Search : NavigationItem(
        item = EenBottomNavigation.Item(
            icon = R.drawable.ic_search_navigation,
            title = R.string.Search,
            onClick = { navController ->
                navController.navigate(HomeNavDirections.actionToVideoSearch())
            },
        ),
    )

    @Parcelize
    class SalesAssistant : NavigationItem(
        item = EenBottomNavigation.Item(
            icon = R.drawable.ic_sales_assistant_navigation,
            title = R.string.SalesAssistant,
            onClick = { navController ->
                navController.navigate(HomeNavDirections.actionToSalesAssistant())
            },
        ),
    )

    @Parcelize
    class Tags : NavigationItem(
        item = EenBottomNavigation.Item(
            icon = R.drawable.ic_tags_navigation,
            title = R.string.Tags,
            onClick = { navController ->
                navController.navigate(HomeNavDirections.actionToTags())
            },
        ),
    )

    @Parcelize
    class Users : NavigationItem(
        item = EenBottomNavigation.Item(
            icon = R.drawable.ic_users_navigation,
            title = R.string.Users,
            onClick = { navController ->
                navController.navigate(HomeNavDirections.actionToUser())
            },
        ),
    )

    @Parcelize
    data class More(val moreDialogItems: List<MoreDialogItem>) : NavigationItem(
        item = EenBottomNavigation.Item(
            icon = R.drawable.ic_more_filled,
            title = R.string.More,
            onClick = { navController ->
                navController.navigate(
                    HomeNavDirections.actionToMoreDialog(
                        MoreDialogFragmentArguments(
                            moreDialogItems,
                        ),
                    ),
                )
            },
            false,
        ),
    )
}
