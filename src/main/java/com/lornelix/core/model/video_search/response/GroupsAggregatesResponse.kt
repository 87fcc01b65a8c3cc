/*
 * Pages aggregate results: the tokens and total are nullable, but the results list is required.
 */
package com.lornelix.core.model.video_search.response

data class GroupsAggregatesResponse(
    val prevPageToken: String? = null,
    val nextPageToken: String? = null,
    val totalSize: Int? = null,
    val results: List<AggregatesItem>,
)
