/*
 * Defines an empty placeholder as a single shared navigation event object.
 */
package app.camera.state

sealed class Placeholder : NavigationEvent() {
    object Empty : Placeholder()
}
