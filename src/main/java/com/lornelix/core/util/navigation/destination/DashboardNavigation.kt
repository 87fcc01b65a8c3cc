/*
 * One side menu destination whose Open case carries the account ID and follows the home graph's
 * dashboard action.
 */
package com.lornelix.core.util.navigation.destination

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections

sealed class DashboardNavigation(directions: NavDirections) : HomeDestination(directions) {

    /**
     * Opens the dashboard of the account [accountId].
     */
    class Open(val accountId: String) : DashboardNavigation(HomeNavDirections.actionToDashboard())
}
