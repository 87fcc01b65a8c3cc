package com.lornelix.core.component.navigation

import android.os.Parcelable
import com.lornelix.core.AppDirections
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments
import com.lornelix.core.ui.more.view.MoreDialogItem
import com.lornelix.hanwha.android.R
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only each subclass's own constructor properties, so `item` is never parceled.
 * On restore, the subclass constructor rebuilds `item`, including its click lambda. Subclasses
 * without properties parcel as empty and compare by identity.
 */
@Parcelize
sealed class NavigationItem(
    val item: EenBottomNavigation.Item,
) : Parcelable {

    @Parcelize
    class Dashboard : NavigationItem(
        item = EenBottomNavigation.Item(
            selectedIcon = R.drawable.ic_dashboard_navigation,
            title = R.string.Dashboard,
            onClickListener = { navController ->
                navController.navigate(AppDirections.actionToDashboard())
            },
        ),
    )

    /**
     * Same icon and title as Dashboard, so only the navigation destination tells the two apart.
     */
    @Parcelize
    class ResellerDashboard : NavigationItem(
        item = EenBottomNavigation.Item(
            selectedIcon = R.drawable.ic_dashboard_navigation,
            title = R.string.Dashboard,
            onClickListener = { navController ->
                navController.navigate(AppDirections.actionToResellerDashboard())
            },
        ),
    )

    @Parcelize
    class Layouts : NavigationItem(
        item = EenBottomNavigation.Item(
            selectedIcon = R.drawable.ic_layouts_navigation,
            title = R.string.Layouts,
            onClickListener = { navController ->
                navController.navigate(AppDirections.actionToLayouts())
            },
        ),
    )

    @Parcelize
    class Search : NavigationItem(
        item = EenBottomNavigation.Item(
            selectedIcon = R.drawable.ic_search_navigation,
            title = R.string.Search,
            onClickListener = { navController ->
                navController.navigate(AppDirections.actionToVideoSearch())
            },
        ),
    )

    @Parcelize
    class SalesAssistant : NavigationItem(
        item = EenBottomNavigation.Item(
            selectedIcon = R.drawable.ic_sales_assistant_navigation,
            title = R.string.SalesAssistant,
            onClickListener = { navController ->
                navController.navigate(AppDirections.actionToSalesAssistant())
            },
        ),
    )

    @Parcelize
    class Tags : NavigationItem(
        item = EenBottomNavigation.Item(
            selectedIcon = R.drawable.ic_tags_navigation,
            title = R.string.Tags,
            onClickListener = { navController ->
                navController.navigate(AppDirections.actionToTags())
            },
        ),
    )

    @Parcelize
    class Users : NavigationItem(
        item = EenBottomNavigation.Item(
            selectedIcon = R.drawable.ic_users_navigation,
            title = R.string.Users,
            onClickListener = { navController ->
                navController.navigate(AppDirections.actionToUser())
            },
        ),
    )

    /**
     * Only moreDialogItems is parceled. The click lambda captures that list, so a restored More
     * opens the dialog with the same items. As a data class, two More instances holding equal
     * lists are equal, unlike the other items.
     */
    @Parcelize
    data class More(val moreDialogItems: List<MoreDialogItem>) : NavigationItem(
        item = EenBottomNavigation.Item(
            selectedIcon = R.drawable.ic_more_filled,
            title = R.string.More,
            onClickListener = { navController ->
                navController.navigate(
                    AppDirections.actionToMoreDialog(
                        MoreDialogFragmentArguments(
                            moreDialogItems = moreDialogItems,
                        ),
                    ),
                )
            },
            false,
        ),
    )
}
