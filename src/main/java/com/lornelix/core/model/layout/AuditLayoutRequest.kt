package com.lornelix.core.model.layout

import ji.c_2

/**
 * The layout id travels nested inside data, not beside eventType.
 */
data class AuditLayoutRequest(
    @c_2("event_type")
    val eventType: String,
    val data: AuditLayoutDataRequest
)
