/*
 * Download-job calls for callers: a Paging flow over one user's jobs, a single page on demand, and
 * deletion.
 */
package com.lornelix.core.api.jobs

import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.jobs.DownloadJob
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Response

interface JobListApi {

    /**
     * Only userId has no default, so every call names the user whose jobs it lists.
     */
    fun getJobsPaging(
        pageSize: Int = 20,
        userId: String,
        sort: String = "-createTimestamp",
        lastUpdateTimestamp: DateTime? = null,
    ): Flow<PagingData<DownloadJob>>

    /**
     * The Result can carry a failure as a value, which the caller checks instead of catching an
     * exception.
     */
    suspend fun deleteJob(jobId: String): Result<Response<ResponseBody>>

    suspend fun getJobs(
        limit: Int,
        cursor: String?,
        userId: String,
        sort: String,
        lastUpdateTimestamp: DateTime?,
    ): PagedResponse<DownloadJob>
}
