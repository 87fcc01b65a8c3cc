/*
 * Search text and sort order for a request; defaults to an empty query sorted ascending by name.
 */
package com.lornelix.core.model

data class RequestSettings(
    val searchQuery: String = "",
    val sortOptions: List<Sort> = listOf(Sort.ASCENDING_NAME)
)
