package app.camera.state

/**
 * Base of every event handed to NavigationDispatcher: camera items, camera selections, pickers,
 * video and support requests, and plain navigation such as Back.
 */
abstract class NavigationEvent
