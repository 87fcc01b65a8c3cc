/*
 * Pages a user's download jobs. Each page is fetched through the repository with the cache's
 * last-update time, and the unfiltered results go to the cache's recordStartedJobs. The results
 * are then filtered and reordered before paging sees them.
 */
package com.lornelix.core.api.jobs

import com.lornelix.core.api.EenPagingSource
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.copy
import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.ui.files.progress.ExportsCache

class DownloadJobForUserPagingSource(
    private val repository: JobListApi,
    private val userId: String,
    private val sort: String = "-createTimestamp",
    private val cache: ExportsCache = ExportsCache,
    pageSize: Int
) : EenPagingSource<DownloadJob>(pageSize) {

    override suspend fun fetchPage(
        cursor: String,
        limit: Int
    ): PagedResponse<DownloadJob> {
        val response = repository.getJobs(limit, cursor, userId, sort, cache.lastUpdated)
        cache.recordStartedJobs(response.results)

        // The sorts are stable, so the last one sets the main order and the earlier ones break
        // ties. After reversed, jobs not in progress or pending come first; within each group,
        // started jobs lead, oldest first.
        return response.copy(
            results = response.results
                .filterJobs()
                .sortByCreateTimestampDesc()
                .sortByStarted()
                .sortByPending()
                .reversed()
        )
    }

    private fun List<DownloadJob>.filterJobs() =
        filter { job ->
            // Non-short-circuit operators: the cache is consulted for every job.
            val isRelevant = job.isSuccess and
                    (job.isSuccessResult and cache.justFinished(job)
                            or job.isPartiallyFailed
                            or job.isFailed) or
                    // Infix and/or share one precedence and group left to right, so this reads as
                    // (isSuccess and (...)) or isPending.
                    job.isPending

            job.isStarted or isRelevant
        }

    private fun List<DownloadJob>.sortByCreateTimestampDesc(): List<DownloadJob> =
        this.sortedByDescending { it.createTimestamp }

    private fun List<DownloadJob>.sortByStarted(): List<DownloadJob> = this.sortedBy { it.isStarted }

    private fun List<DownloadJob>.sortByPending(): List<DownloadJob> =
        this.sortedBy { it.isNotInProgress || it.isPending }
}
