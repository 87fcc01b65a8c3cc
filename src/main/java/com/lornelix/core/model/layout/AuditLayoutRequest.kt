/*
 * Gson request body pairing an event type, keyed event_type, with nested layout-id data.
 */
package com.lornelix.core.model.layout

import com.google.gson.annotations.SerializedName

data class AuditLayoutRequest(
    @SerializedName("event_type")
    val eventType: String,
    val data: AuditLayoutDataRequest
)
