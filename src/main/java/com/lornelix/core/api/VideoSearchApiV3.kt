package com.lornelix.core.api

import com.lornelix.core.model.video_search.request.Filters
import com.lornelix.core.model.video_search.request.FiltersQuery
import com.lornelix.core.model.video_search.response.CamerasFilterValuesResponse
import com.lornelix.core.model.video_search.response.CamerasHitsResponse
import com.lornelix.core.model.video_search.response.FiltersFromQueryResponse
import com.lornelix.core.model.video_search.response.GroupsAggregatesResponse
import com.lornelix.core.model.video_search.response.GroupsHitsResponse
import com.lornelix.core.model.video_search.response.SingleCameraHitsResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Video search endpoints. They live under /api/v3.0/videosearch/ like the rest of the API, so the
 * session's bearer token goes with them; every search posts its filters as the body and pages with
 * pageToken/pageSize like the /api/v3.0 lists.
 */
interface VideoSearchApiV3 {

    /**
     * Turns a free-text query into structured filters.
     */
    @POST("/api/v3.0/videosearch/filters:fromQuery")
    suspend fun getFiltersFromQuery(@Body query: FiltersQuery): FiltersFromQueryResponse

    /**
     * Values (per camera) the selected filter can take, given the other filters.
     */
    @POST("/api/v3.0/videosearch/filters:values")
    suspend fun getCamerasFilterValues(@Body filters: Filters): CamerasFilterValuesResponse

    @POST("/api/v3.0/videosearch/cameras/hits")
    suspend fun getCamerasHits(
        @Query("pageSize") limit: Int? = null,
        @Body filters: Filters,
    ): CamerasHitsResponse

    @POST("/api/v3.0/videosearch/cameras/hits")
    suspend fun getCamerasHitsInRange(
        @Query("pageToken") pageToken: String?,
        @Query("pageSize") limit: Int?,
        @Body filters: Filters,
    ): CamerasHitsResponse

    @POST("/api/v3.0/videosearch/cameras/{cameraId}/hits")
    suspend fun getSingleCameraHits(
        @Path("cameraId") cameraId: String,
        @Query("pageToken") pageToken: String?,
        @Query("pageSize") limit: Int?,
        @Query("sort") sort: String?,
        @Body filters: Filters,
    ): SingleCameraHitsResponse

    @POST("/api/v3.0/videosearch/groups/hits")
    suspend fun getGroupsHits(
        @Query("pageToken") pageToken: String?,
        @Query("pageSize") limit: Int?,
        @Query("sort") sort: String?,
        @Body filters: Filters,
    ): GroupsHitsResponse

    /**
     * Hit counts per time bucket (filters.aggregations gives the interval).
     */
    @POST("/api/v3.0/videosearch/groups/aggregates")
    suspend fun getGroupsAggregates(@Body filters: Filters): GroupsAggregatesResponse
}
