/*
 * Defines going back as a single shared navigation event object.
 */
package app.camera.state

sealed class Navigation : NavigationEvent() {
    object Back : Navigation()
}
