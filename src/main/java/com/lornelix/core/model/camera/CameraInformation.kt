package com.lornelix.core.model.camera

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Camera info
 */
data class CameraInformation(
    /**
     * Camera's Manufacturer
     */
    @SerializedName("r_make")
    val manufacturer: String = "",

    /**
     * Camera's model
     */
    @SerializedName("model")
    val model: String = "",

    /**
     * Camera's firmware
     */
    @SerializedName("version")
    val firmware: String = "",

    /**
     * Camera's mac Address
     */
    @SerializedName("mac")
    val mac: String = "",

    /**
     * Camera's local IP
     */
    @SerializedName("ipaddr")
    val ip: String = "",

    /**
     * Camera's ESN
     */
    @SerializedName("esn")
    val esn: String = "",

    /**
     * Camera's bridgeid
     */
    @SerializedName("bridgeid")
    val bridge: String = "",

    /**
     * Camera's admin user
     */
    @SerializedName("admin_user")
    val adminUser: String = "",

    /**
     * Camera's admin password
     */
    @SerializedName("admin_password")
    val adminPassword: String = "",

    /**
     * Camera's status
     */
    @SerializedName("status")
    val cameraStatus: String = "",

    /**
     * Camera's type
     */
    @SerializedName("class")
    val type: String = "",

    /**
     * Camera's global ip
     */
    @SerializedName("origin_ip")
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
