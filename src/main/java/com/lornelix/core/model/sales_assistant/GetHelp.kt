/*
 * Pairs a required type with a description, and is Serializable so it can travel as serialized
 * data.
 */
package com.lornelix.core.model.sales_assistant

import java.io.Serializable

data class GetHelp(
    val type: String,
    val description: String
) : Serializable
