package com.lornelix.core.model.camera

import ji.c_2
import java.io.Serializable

/**
 * Camera info
 */
data class CameraInformation(
    /**
     * Camera's Manufacturer
     */
    @c_2("r_make")
    val manufacturer: String = "",

    /**
     * Camera's model
     */
    @c_2("model")
    val model: String = "",

    /**
     * Camera's firmware
     */
    @c_2("version")
    val firmware: String = "",

    /**
     * Camera's mac Address
     */
    @c_2("mac")
    val mac: String = "",

    /**
     * Camera's local IP
     */
    @c_2("ipaddr")
    val ip: String = "",

    /**
     * Camera's ESN
     */
    @c_2("esn")
    val esn: String = "",

    /**
     * Camera's bridgeid
     */
    @c_2("bridgeid")
    val bridge: String = "",

    /**
     * Camera's admin user
     */
    @c_2("admin_user")
    val adminUser: String = "",

    /**
     * Camera's admin password
     */
    @c_2("admin_password")
    val adminPassword: String = "",

    /**
     * Camera's status
     */
    @c_2("status")
    val cameraStatus: String = "",

    /**
     * Camera's type
     */
    @c_2("class")
    val type: String = "",

    /**
     * Camera's global ip
     */
    @c_2("origin_ip")
    val globalIp: String? = null
) : Serializable {
    companion object {
        /**
         * Being const, this is a compile-time constant usable in when branches and annotation
         * arguments.
         */
        const val MULTIVIEW_CAMERA = "multiview_camera"
    }
}
