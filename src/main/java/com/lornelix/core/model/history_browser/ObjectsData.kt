package com.lornelix.core.model.history_browser

import ji.c_2
import java.io.Serializable

/**
 * Every field is nullable, so callers must handle a missing size or sensitivity.
 */
data class ObjectsData(
    val ns: Int?,
    val sensitivity: Double?,
    @field:c_2("objectsize") val objectSize: ObjectSize?,
) : Serializable
