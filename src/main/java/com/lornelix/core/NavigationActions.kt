package com.lornelix.core

import androidx.navigation.NavDirections

/**
 * Navigation actions the app takes outside of any one screen.
 */
object NavigationActions {

    /**
     * Where the app goes when the session ends (logout, or a token refresh that failed for good):
     * the login screen, with the back stack cleared.
     */
    fun logoutDirections(): NavDirections = HomeNavDirections.actionLogOut()
}
