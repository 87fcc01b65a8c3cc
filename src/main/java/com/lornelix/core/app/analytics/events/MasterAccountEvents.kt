package com.lornelix.core.app.analytics.events

import app.camera.state.NavigationEvent

/**
 * A master account was opened after login.
 */
sealed class MasterAccountEvents : NavigationEvent() {
    class MasterAccountEvent : MasterAccountEvents()
}
