/*
 * Same paging shape as the aggregates response, except that the results list may also be null.
 */
package com.lornelix.core.model.video_search.response

data class GroupsHitsResponse(
    val prevPageToken: String? = null,
    val totalSize: Int? = null,
    val nextPageToken: String? = null,
    val results: List<HitsItem>? = null,
)
