/*
 * Bundles whether dewarping is on, the camera mount and an optional starting viewport, defaulting
 * to off, ceiling and a new fisheye viewport.
 */
package com.lornelix.player_sdk

import com.lornelix.player_sdk.model.CustomViewports
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mount

data class CameraConfig(
    val enabled: Boolean = false,
    val mount: Mount = Mount.CEILING,
    val startViewport: DataViewport? = CustomViewports.createFisheye()
) {
    override fun toString(): String =
        "EagleEyeCameraConfig(enabled=$enabled, mount=$mount, startViewport=$startViewport)"
}
