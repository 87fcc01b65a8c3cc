/*
 * Reseller dashboard destination of the side menu; its one case follows the home graph's reseller
 * dashboard action.
 */
package com.lornelix.core.util.navigation.destination

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections

sealed class ResellerDashboardNavigation(directions: NavDirections) : HomeDestination(directions) {

    class Open : ResellerDashboardNavigation(HomeNavDirections.actionToResellerDashboard())
}
