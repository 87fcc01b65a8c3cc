/*
 * Gson request body carrying one layout id, serialized under the JSON key layout_id.
 */
package com.lornelix.core.model.layout

import com.google.gson.annotations.SerializedName

data class AuditLayoutDataRequest(
    @SerializedName("layout_id")
    val layoutId: String
)
