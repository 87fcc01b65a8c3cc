/*
 * Wraps the non-null list of filter items from one response.
 */
package com.lornelix.core.model.video_search.response

data class FiltersFromQueryResponse(
    val filters: List<FiltersItemResponse>,
)
