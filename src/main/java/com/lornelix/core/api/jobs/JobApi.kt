/*
 * Lists the user's download jobs a page at a time and deletes a job, on the v3 API.
 */
package com.lornelix.core.api.jobs

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.jobs.DownloadJob
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface JobApi {

    /**
     * Download (export) jobs of the user; with updateTimestamp only jobs changed since then.
     */
    @GET("/api/v3.0/jobs")
    suspend fun getDownloadJobs(
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("userId") userId: String?,
        @Query("sort") sort: String?,
        @Query("updateTimestamp__gte") updateTimestamp: DateTime?,
    ): PagedResponse<DownloadJob>

    /**
     * Returns the raw Response instead of a body, so Retrofit hands a non-2xx status back for the
     * caller to check rather than throwing it.
     */
    @DELETE("/api/v3.0/jobs/{jobId}")
    suspend fun deleteJob(@Path("jobId") jobId: String): Response<ResponseBody>
}
