/*
 * Users destination of the side menu; Open follows the home graph's user action.
 */
package com.lornelix.core.util.navigation.destination

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections

sealed class UsersNavigation(directions: NavDirections) : HomeDestination(directions) {

    class Open : UsersNavigation(HomeNavDirections.actionToUser())
}
