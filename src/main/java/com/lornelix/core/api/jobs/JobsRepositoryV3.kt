package com.lornelix.core.api.jobs

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.util.cache.withCacheAndUpdates
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Response

class JobsRepositoryV3(
    private val api: JobApi,
    private val database: VMSDatabase
) : JobListApi {

    override fun getJobsPaging(
        pageSize: Int,
        userId: String,
        sort: String,
        lastUpdateTimestamp: DateTime?
    ): Flow<PagingData<DownloadJob>> =
        Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                DownloadJobForUserPagingSource(
                    this,
                    userId,
                    pageSize = pageSize
                )
            }
        ).flow

    /**
     * A thrown failure comes back as a failed Result instead of propagating.
     */
    override suspend fun deleteJob(jobId: String): Result<Response<ResponseBody>> =
        runCatching { api.deleteJob(jobId) }

    override suspend fun getJobs(
        limit: Int,
        cursor: String?,
        userId: String,
        sort: String,
        lastUpdateTimestamp: DateTime?
    ): PagedResponse<DownloadJob> {
        val dao = database.downloadJobDao
        // The list is the local copy of the jobs with the fetched ones applied: a refresh asks only
        // for the jobs changed since the last load, unless the copy is empty (a first load, or
        // after a logout), which asks for all of them.
        val response = withCacheAndUpdates(
            fetch = {
                val since = lastUpdateTimestamp.takeIf { dao.getAll().isNotEmpty() }
                var page = api.getDownloadJobs(limit, cursor, userId, sort, since)
                val jobs = page.results.toMutableList()
                // The list holds every job, so the later pages are fetched here too.
                while (!page.nextPageToken.isNullOrEmpty()) {
                    page = api.getDownloadJobs(limit, page.nextPageToken, userId, sort, since)
                    jobs += page.results
                }
                jobs.forEach {
                    dao.insert(it)
                }
                jobs
            },
            readCache = {
                dao.getAll()
            },
            writeCache = { response ->
                response.forEach {
                    dao.insert(it)
                }
            },
            invalidate = {
            },
            database = database,
            useCache = true
        )
        // totalSize is the number of jobs returned, whether they came from the network or from the
        // cache.
        return PagedResponse(
            totalSize = response.size,
            results = response
        )
    }
}
