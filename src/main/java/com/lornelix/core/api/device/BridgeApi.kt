/*
 * Lists the account's bridges page by page and adds a bridge on the v3 API.
 */
package com.lornelix.core.api.device

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.model.device.bridge.CreateBridgeRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BridgeApi {

    /**
     * includes and deviceFQDNs are single strings, so the id__in filter takes all the ids in one
     * value; Retrofit leaves out any null argument, so a call with only defaults sends no filters.
     */
    @GET("/api/v3.0/bridges")
    suspend fun getBridges(
        @Query("pageSize") pageSize: Int? = null,
        @Query("pageToken") pageToken: String? = null,
        @Query("include") includes: String? = null,
        @Query("q") query: String? = null,
        @Query("sort") sort: String? = null,
        @Query("id__in") deviceFQDNs: String? = null,
    ): PagedResponse<Bridge>

    /**
     * Adds the bridge with the given connect id to the account and returns it.
     */
    @POST("/api/v3.0/bridges")
    suspend fun createBridge(@Body createBridgeRequest: CreateBridgeRequest): Bridge
}
