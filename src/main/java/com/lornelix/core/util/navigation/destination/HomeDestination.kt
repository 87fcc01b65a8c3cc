package com.lornelix.core.util.navigation.destination

import androidx.navigation.NavDirections
import app.camera.state.NavigationEvent

/**
 * A side menu destination: a screen of the home graph, opened through [directions] by the
 * navigation dispatcher.
 */
abstract class HomeDestination(val directions: NavDirections) : NavigationEvent() {

    companion object {
        /**
         * The extra holding the home graph action of the destination when it is opened by intent.
         */
        const val EXTRA_ACTION_ID = "homeActionId"
    }
}
