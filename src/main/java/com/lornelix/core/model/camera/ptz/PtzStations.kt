/*
 * Serializable holder for a nullable list of named PTZ stations.
 */
package com.lornelix.core.model.camera.ptz

import java.io.Serializable

data class PtzStations(
    var stations: List<PtzStation>?
) : Serializable
