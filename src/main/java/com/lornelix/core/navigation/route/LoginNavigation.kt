package com.lornelix.core.navigation.route

import app.camera.state.NavigationEvent

/**
 * The login screen, after a logout.
 */
sealed class LoginNavigation : NavigationEvent() {
    class Route : LoginNavigation()
}
