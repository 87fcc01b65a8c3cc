/*
 * Gson-serializable PTZ configuration holding mode names, integer limit lists and a type string.
 */
package com.lornelix.core.model.camera.ptz

import java.io.Serializable

data class PtzConfig(
    var modes: List<String>,
    var limits: List<List<Int>>,
    var type: String,
) : Serializable
