/*
 * Lists, reads, creates, updates and deletes layouts on the v3 API.
 */
package com.lornelix.core.api.layout

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.layout.LayoutUpdate
import com.lornelix.core.model.layout.LayoutV3
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LayoutApi {

    /**
     * cursor is sent as pageToken; q and name__contains are separate filters, and Retrofit leaves
     * out any of them that is null.
     */
    @GET("/api/v3.0/layouts")
    suspend fun getLayouts(
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") cursor: String?,
        @Query("q") query: String?,
        @Query("name__contains") searchName: String?,
        @Query("include") includes: String?,
    ): PagedResponse<LayoutV3>

    @GET("/api/v3.0/layouts/{layoutId}")
    suspend fun getLayout(
        @Path("layoutId") layoutId: String,
        @Query("include") include: String?,
    ): LayoutV3

    /**
     * Returns the layout the server created; because only the body is returned, a non-2xx reply
     * throws.
     */
    @POST("/api/v3.0/layouts")
    suspend fun createLayout(@Body update: LayoutUpdate): LayoutV3

    /**
     * Returns the raw Response, so a failed status is not thrown and the caller must check it.
     */
    @PATCH("/api/v3.0/layouts/{layoutId}")
    suspend fun updateLayout(
        @Path("layoutId") layoutId: String,
        @Body update: LayoutUpdate,
    ): Response<ResponseBody>

    /**
     * Like updateLayout, the status comes back to the caller instead of an exception.
     */
    @DELETE("/api/v3.0/layouts/{layoutId}")
    suspend fun deleteLayout(@Path("layoutId") layoutId: String): Response<ResponseBody>
}
