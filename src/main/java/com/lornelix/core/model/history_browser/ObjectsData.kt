/*
 * Holds the object-feature settings, where every field is nullable and the JSON key "objectsize"
 * fills objectSize.
 */
package com.lornelix.core.model.history_browser

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ObjectsData(
    val ns: Int?,
    val sensitivity: Double?,
    @field:SerializedName("objectsize") val objectSize: ObjectSize?,
) : Serializable
