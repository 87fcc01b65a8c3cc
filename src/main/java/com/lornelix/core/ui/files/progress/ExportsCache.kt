/*
 * Shared set of ids of jobs seen as started, later consumed by justFinished or justRetried, plus
 * the time of the last update.
 */
package com.lornelix.core.ui.files.progress

import com.lornelix.core.model.jobs.DownloadJob
import kotlinx.datetime.Clock
import org.joda.time.DateTime

object ExportsCache {
    private val exportedJobIds = mutableSetOf<String>()
    var lastUpdated: DateTime? = null
        private set


    fun justFinished(job: DownloadJob): Boolean {
        // Returns true and drops the id only when the job succeeded, so a failed job keeps its id.
        return exportedJobIds.removeIf { job.id == it && job.isSuccessResult }
    }

    fun justRetried(job: DownloadJob): Boolean {
        // Drops the id whatever the result.
        return exportedJobIds.removeIf { job.id == it }
    }

    fun recordStartedJobs(data: List<DownloadJob>) {
        exportedJobIds.addAll(
            data.filter {
                it.isStarted
            }
                .map {
                    it.id
                }
        )
        updateLastUpdated()
    }

    fun updateLastUpdated() {
        // Converts the current kotlinx instant through its ISO string into a Joda DateTime.
        lastUpdated = DateTime(Clock.System.now().toString())
    }
}
