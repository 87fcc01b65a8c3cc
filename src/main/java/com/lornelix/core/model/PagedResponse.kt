/*
 * One page of results, with optional tokens for the neighbouring pages and a total count.
 */
package com.lornelix.core.model

data class PagedResponse<T>(
    val nextPageToken: String? = null,
    val prevPageToken: String? = null,
    val totalSize: Int,
    val results:List<T>,
)

/**
 * Swaps in a new result list of any type, keeping both tokens and totalSize.
 */
fun <IN, OUT> PagedResponse<IN>.copy(data: List<OUT>): PagedResponse<OUT> {
    return PagedResponse(nextPageToken, prevPageToken, totalSize, data)
}
