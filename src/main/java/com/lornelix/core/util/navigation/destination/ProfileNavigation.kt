/*
 * Profile destination of the side menu; its one case follows the home graph's profile action.
 */
package com.lornelix.core.util.navigation.destination

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections

sealed class ProfileNavigation(directions: NavDirections) : HomeDestination(directions) {

    class Open : ProfileNavigation(HomeNavDirections.actionToProfile())
}
