package com.lornelix.core.util.navigation.destination

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections

sealed class SectionNavigation(directions: NavDirections) : HomeDestination(directions) {

    /**
     * Opens the [section] ("layouts", "tags" or "responder") of the account [accountId], as of the
     * app [version] that names it.
     */
    class Open(val accountId: String, val section: String, val version: String) :
        SectionNavigation(directionsOf(section))

    companion object {
        private fun directionsOf(section: String): NavDirections = when (section) {
            "layouts" -> HomeNavDirections.actionToLayouts()
            "tags" -> HomeNavDirections.actionToTags()
            "responder" -> HomeNavDirections.actionToFirstResponder()
            else -> throw IllegalArgumentException("Unknown section $section")
        }
    }
}
