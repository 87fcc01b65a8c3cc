package com.lornelix.core.model.layout

import ji.c_2

/**
 * layoutId is required and non-null; there is no default.
 */
data class AuditLayoutDataRequest(
    @c_2("layout_id")
    val layoutId: String
)
