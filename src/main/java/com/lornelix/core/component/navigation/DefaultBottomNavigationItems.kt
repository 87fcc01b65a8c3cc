/*
 * Builds the bottom navigation entries for the end-user and reseller variants of the app from
 * SessionManager permissions, then assigns them to the bar and selects one. Flags and permissions
 * are read once, at build time, so later session changes are only picked up when the bar is
 * rebuilt. The one exception is First Responder, which is checked when the More menu opens. Both
 * builders end in applyItems, which replaces the items before setting the selection.
 */
package com.lornelix.core.component.navigation

import com.lornelix.core.HomeNavDirections
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.ui.more.view.MoreDialogItem
import com.lornelix.core.util.addTo
import com.lornelix.hanwha.android.R
import kotlin.reflect.KClass

/**
 * sets items and selection for end user app
 */
fun <T : NavigationItem> EenBottomNavigation.setEndUserItems(selectedItem: KClass<T>) {
    val navItems = buildList<NavigationItem> {

        NavigationItem.Layouts().addTo(this)
        NavigationItem.Tags().addTo(this)

        val account = SessionManager.account
        // The comparison with true also hides Search when the account or its flag list is null.
        if (account?.featureFlags?.contains(AccountResponse.FeatureFlag.VideoSearch) == true) {
            NavigationItem.Search().addTo(this)
        }

        // Entries appear in the More menu in the order they are added here, and Dashboard and Map
        // are always present.
        val moreItems = buildList<MoreDialogItem> {
            MoreDialogItem(
                icon = R.drawable.ic_dashboard,
                titleId = R.string.Dashboard,
                { navigate(HomeNavDirections.actionToDashboard()) }
            ).addTo(this)

            // The account's counts may arrive after the bar is built, so the First Responder entry
            // reads them when the menu opens; missing counts hide it.
            MoreDialogItem(
                icon = R.drawable.ic_responder,
                titleId = R.string.FirstResponder,
                { navigate(HomeNavDirections.actionToFirstResponder()) },
                { SessionManager.resourceCounts?.showFirstResponder() == true }
            ).addTo(this)
            val user = SessionManager.user
            // Permissions are numeric flags, and only the value 1 grants access; a null user hides
            // the entry.
            if (user?.canEditUsers == 1) {
                MoreDialogItem(
                    icon = R.drawable.ic_users,
                    titleId = R.string.Users,
                    { navigate(HomeNavDirections.actionToUser()) }
                ).addTo(this)
            }
            if (SessionManager.user?.exportVideo == 1) {
                MoreDialogItem(
                    icon = R.drawable.ic_downloads,
                    titleId = R.string.Downloads,
                    { navigate(HomeNavDirections.actionToDownloads()) }
                ).addTo(this)
            }
            if (SessionManager.user?.viewArchive == 1) {
                MoreDialogItem(
                    icon = R.drawable.ic_archive,
                    titleId = R.string.Archive,
                    { navigate(HomeNavDirections.actionToArchive()) }
                ).addTo(this)
            }
            MoreDialogItem(
                icon = R.drawable.ic_map,
                titleId = R.string.Map,
                { navigate(HomeNavDirections.actionToMap()) }
            ).addTo(this)
        }
        // More is always added last, after the conditional Search entry.
        NavigationItem.More(moreItems).addTo(this)
    }

    applyItems(navItems, selectedItem)
}

/**
 * Sets items and selection for reseller app
 */
fun <T : NavigationItem> EenBottomNavigation.setResellerItems(selectedItem: KClass<T>) {
    val navItems = buildList<NavigationItem> {
        NavigationItem.ResellerDashboard().addTo(this)
        if (SessionManager.user?.canEditMasterUsers == 1) {
            NavigationItem.Users().addTo(this)
        }
        // The reseller variant gets a More item with no menu entries.
        NavigationItem.More(emptyList()).addTo(this)
    }
    applyItems(navItems, selectedItem)
}

private fun <T : NavigationItem> EenBottomNavigation.applyItems(
    navItems: List<NavigationItem>,
    selectedItem: KClass<T>
) {
    items = navItems.map { it.item }
    selectItem(selectedItem)
}

/**
 * Selects the item of a fresh instance of [selectedItem], built with its first constructor.
 */
private fun <T : NavigationItem> EenBottomNavigation.selectItem(selectedItem: KClass<T>) {
    // A new instance is built only to read its item. call() passes no arguments, and if the class
    // has no constructors the selection becomes null.
    this.selectedItem = selectedItem.constructors.firstOrNull()?.call()?.item
}
