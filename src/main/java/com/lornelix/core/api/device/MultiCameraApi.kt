/*
 * Fetches multi-cameras one page at a time, optionally narrowed by search text or bridge id;
 * Retrofit drops null query parameters, so the defaults send no filters.
 */
package com.lornelix.core.api.device

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.MultiCamera
import retrofit2.http.GET
import retrofit2.http.Query

interface MultiCameraApi {

    @GET("/api/v3.0/multiCameras")
    suspend fun getMultiCameras(
        @Query("pageSize") pageSize: Int? = null,
        @Query("pageToken") pageToken: String? = null,
        @Query("include") include: String? = null,
        @Query("q") search: String? = null,
        @Query("bridgeId") bridgeId: String? = null,
    ): PagedResponse<MultiCamera>
}
