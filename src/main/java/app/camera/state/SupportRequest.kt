/*
 * Carries the camera, network, contact, bridge and account details for a support ticket as plain
 * strings, with every field required.
 */
package app.camera.state

sealed class SupportRequest : NavigationEvent() {
    class SupportTicket(
        val camera_name: String,
        val ip: String,
        val contact_email: String,
        val contact_phone: String,
        val bridge: String,
        val bridge_serial: String,
        val account_id: String,
        val user_name: String,
    ) : SupportRequest()
}
