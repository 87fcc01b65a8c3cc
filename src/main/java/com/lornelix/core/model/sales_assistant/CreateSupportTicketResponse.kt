/*
 * Holds one status string, which is required because it has no default.
 */
package com.lornelix.core.model.sales_assistant

data class CreateSupportTicketResponse(
    val status: String
)
