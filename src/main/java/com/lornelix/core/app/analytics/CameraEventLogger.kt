package com.lornelix.core.app.analytics

import android.content.Context
import app.camera.state.NavigationEvent
import navigation.NavigationDispatcher

/**
 * Hands the app's events (login routing, camera requests, side menu destinations) to
 * [NavigationDispatcher], which opens the screen each one names.
 */
object CameraEventLogger {

    /**
     * Routes [event] from [context], or from the activity in front when no context is given.
     */
    fun log(event: NavigationEvent, context: Context? = null) {
        NavigationDispatcher.dispatch(event, context)
    }

    /**
     * Routes [navigationEvent] from the activity in front.
     */
    fun dispatch(navigationEvent: NavigationEvent) {
        NavigationDispatcher.navigate(navigationEvent)
    }
}
