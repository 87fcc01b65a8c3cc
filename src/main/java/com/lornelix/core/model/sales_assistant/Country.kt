/*
 * Holds an optional code, name and region, each null by default.
 */
package com.lornelix.core.model.sales_assistant

data class Country(
    val code: String? = null,
    val name: String? = null,
    val region: String? = null
)
