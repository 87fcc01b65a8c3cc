/*
 * Serializes camera IDs with shared update fields, putting the fields under the Gson key
 * updateFields.
 */
package com.lornelix.core.model.device

import com.google.gson.annotations.SerializedName

data class CameraBulkUpdate(
    @SerializedName("ids")
    val ids: List<String>,
    @SerializedName("updateFields")
    val fields: CameraUpdateFields,
)
