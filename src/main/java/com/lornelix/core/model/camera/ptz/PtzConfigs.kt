package com.lornelix.core.model.camera.ptz

import ji.c_2
import java.io.Serializable

/**
 * ptzConfig may be null. When it is set, the PtzConfig is serialized along with this wrapper.
 */
data class PtzConfigs(
    @c_2("v") var ptzConfig: PtzConfig?,
) : Serializable
