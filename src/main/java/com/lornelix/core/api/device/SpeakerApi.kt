/*
 * Fetches speakers one page at a time, with optional includes, search text, bridge id and sort;
 * Retrofit drops any null argument from the query, so the defaults send none of them.
 */
package com.lornelix.core.api.device

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.Speaker
import retrofit2.http.GET
import retrofit2.http.Query

interface SpeakerApi {

    @GET("/api/v3.0/speakers")
    suspend fun getSpeakers(
        @Query("pageSize") pageSize: Int? = null,
        @Query("pageToken") pageToken: String? = null,
        @Query("include") include: String? = null,
        @Query("q") search: String? = null,
        @Query("bridgeId") bridgeId: String? = null,
        @Query("sort") sort: String? = null,
    ): PagedResponse<Speaker>
}
