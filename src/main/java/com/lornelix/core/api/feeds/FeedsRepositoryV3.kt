/*
 * Serves feed searches by forwarding to FeedListApi, turning list and enum filters into the string
 * values it accepts.
 */
package com.lornelix.core.api.feeds

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.feeds.Feed

class FeedsRepositoryV3 (private val api: FeedListApi) : FeedSearchApi {

    override suspend fun getFeedsByQuery(
        limit: Int?,
        pageToken: String?,
        deviceIds: List<String>?,
        type: Feed.Type?,
        includes: List<Feed.Include>?
    ): PagedResponse<Feed>? {

        // Null filters pass through as null; lists become comma-joined strings, such as two device
        // ids joined as "a,b".
        return api.getFeeds(
            limit,
            pageToken,
            includes?.joinToString(",") { it.apiValue },
            type?.apiValue,
            deviceIds?.joinToString(",")
        )

    }
}
