package navigation

import app.camera.state.NavigationEvent

/**
 * Routes this event from the activity in front, as NavigationDispatcher.navigate does.
 */
fun NavigationEvent.navigate() = NavigationDispatcher.navigate(this)
