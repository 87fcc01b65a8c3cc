package com.lornelix.core.app.analytics.events

import android.net.Uri
import app.camera.state.NavigationEvent

/**
 * An end-user account was opened after login on its [screen] ("layouts"), for app [version],
 * with the deep link to follow there, if any.
 */
sealed class LayoutEvents : NavigationEvent() {
    class LayoutEvent(
        val accountId: String,
        val screen: String,
        val version: String,
        val deepLink: Uri? = null
    ) : LayoutEvents()
}
