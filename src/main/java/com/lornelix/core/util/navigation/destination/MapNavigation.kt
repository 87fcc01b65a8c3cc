package com.lornelix.core.util.navigation.destination

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections

sealed class MapNavigation(directions: NavDirections) : HomeDestination(directions) {

    /**
     * Opens the map of the account [id].
     */
    class Open(val id: String) : MapNavigation(HomeNavDirections.actionToMap())
}
