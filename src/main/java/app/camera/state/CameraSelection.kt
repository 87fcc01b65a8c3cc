/*
 * Carries the id and name of a chosen camera, with an optional description.
 */
package app.camera.state

sealed class CameraSelection : NavigationEvent() {
    class Selected(
        val cameraId: String,
        val cameraName: String,
        val description: String? = null,
    ) : CameraSelection()
}
