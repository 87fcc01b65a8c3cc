/*
 * Downloads destination of the side menu; its one case follows the home graph's downloads action.
 */
package com.lornelix.core.util.navigation.destination

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections

sealed class DownloadsNavigation(directions: NavDirections) : HomeDestination(directions) {

    class Open : DownloadsNavigation(HomeNavDirections.actionToDownloads())
}
