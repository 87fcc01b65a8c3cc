/*
 * Turns a DownloadJob into a ProgressState by testing its flags in a fixed order, where the first
 * match wins. Finished jobs marked partially failed get a success rate taken from their result's
 * intervals.
 */
package com.lornelix.core.component.files.progress

import com.lornelix.core.model.jobs.DownloadJob
import com.lornelix.core.model.jobs.DownloadJobResult
import com.lornelix.core.util.toPercentInt

object ProgressStateMapper {
    private fun mapResult(result: DownloadJobResult): ProgressState {
        val failedIntervals = result.failedIntervals
        val intervals = result.intervals
        // Zero intervals with zero failures also counts as Failed, which keeps the division below
        // from dividing by zero.
        return if (failedIntervals == intervals.size) {
            ProgressState.Failed
        } else {
            // Integer division rounds the failed share down, so 1 of 4 failed gives 75 and 1 of 3
            // gives 67.
            val successRate = 100 - (failedIntervals * 100 / intervals.size)
            ProgressState.PartiallyFailed(successRate)
        }
    }

    fun map(downloadJob: DownloadJob): ProgressState {
        return when {
            // This test comes before isStarted, so a job that is both pending and started shows as
            // queued.
            downloadJob.isPending || downloadJob.isNotInProgress ->
                ProgressState.InQueue

            downloadJob.isStarted ->
                ProgressState.Started(downloadJob.progress.toPercentInt())

            downloadJob.isFailed -> ProgressState.Failed

            downloadJob.isSuccess && downloadJob.isPartiallyFailed ->
                mapResult(downloadJob.result!!)

            else -> ProgressState.Idle
        }
    }
}
