/*
 * Serializable PTZ station that pairs a name with a Vector3 lookAt target.
 */
package com.lornelix.core.model.camera.ptz

import com.lornelix.player_sdk.model.Vector3
import java.io.Serializable

data class PtzStation(
    var name: String,
    var lookAt: Vector3
) : Serializable
