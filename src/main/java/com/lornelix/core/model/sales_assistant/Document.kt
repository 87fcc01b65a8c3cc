/*
 * Requires id, type and description; country and region may be null.
 */
package com.lornelix.core.model.sales_assistant

data class Document(
    val id: String,
    val type: String,
    val country: String? = null,
    val description: String,
    val region: String? = null
)
