package com.lornelix.core.navigation.route

import android.net.Uri
import app.camera.state.NavigationEvent

/**
 * The home of an end-user account: [accountId]'s [screen] ("layouts"), for app [version], and the
 * deep link that opened the app, if any, to follow there.
 */
sealed class AccountNavigation : NavigationEvent() {
    class Route(
        val accountId: String,
        val screen: String,
        val version: String,
        val deepLink: Uri? = null
    ) : AccountNavigation()
}
