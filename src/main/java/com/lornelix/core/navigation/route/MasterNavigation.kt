package com.lornelix.core.navigation.route

import app.camera.state.NavigationEvent

/**
 * The home of a master (reseller) account.
 */
sealed class MasterNavigation : NavigationEvent() {
    class Route : MasterNavigation()
}
