/*
 * Pages download jobs into progress rows and reports export status through the callbacks in Args.
 * onCreateViewHolder inflates a row binding, onBindViewHolder looks up the item, and the holder's
 * bind fills the progress row and attaches click handlers. Card clicks send the job id to
 * onDeleteClick, and start clicks send the id and current position to onRetryClick. Each bind may
 * also fire one export status callback, but only when the job's update timestamp falls within the
 * last minute. DownloadProgressDiffCallback decides which rows change when new paging data
 * arrives.
 */
package com.lornelix.core.ui.files.progress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.jobs.DownloadJobExportable
import org.joda.time.DateTime
import org.joda.time.Duration
import app.ui.binding.DownloadProgressRowBinding

/**
 * Class responsible to display progress rows for each download.
 */
class DownloadProgressAdapter(
    private val args: Args
) : PagingDataAdapter<DownloadJobExportable, DownloadProgressAdapter.DownloadProgressViewHolder>(
    diffCallback = DownloadProgressDiffCallback
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadProgressViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DownloadProgressRowBinding.inflate(layoutInflater, parent, false)
        return DownloadProgressViewHolder(
            binding = binding
        )
    }

    override fun onBindViewHolder(holder: DownloadProgressViewHolder, position: Int) {
        // getItem returns null for placeholders that are not loaded yet, so those rows stay
        // unbound.
        val item = getItem(position) ?: return
        holder.bind(item, position)
    }

    /**
     * ViewHolder responsible to display each progress row.
     */
    inner class DownloadProgressViewHolder(
        binding: DownloadProgressRowBinding
    ) : BindingViewHolder<DownloadProgressRowBinding>(binding) {
        fun bind(item: DownloadJobExportable, position: Int) {
            with(binding.progressRow) {
                bind(downloadJob = item.job, index = position)
                setOnCardClickListener {
                    args.onDeleteClick(item.job.id)
                }
                setOnStartClickListener {
                    // Retry also passes the adapter position, read at click time since it can shift as paging updates.
                    args.onRetryClick(item.job.id, bindingAdapterPosition)
                }
            }
            // Checks run in order: started and exporting, then partially failed, then failed, and
            // only the first match fires. A null timestamp makes the test false through the ==
            // true comparison. The checks run on every bind, so rebinding within the minute fires
            // the callback again.
            if (item.job.isStarted && item.isExporting && item.job.updateTimestamp?.let { isRecentlyUpdated(it) } == true) {
                args.onExportStarted()
            } else if (item.job.isPartiallyFailed && item.job.updateTimestamp?.let { isRecentlyUpdated(it) } == true) {
                args.onExportPartialFailure()
            } else if (item.job.isFailed && item.job.updateTimestamp?.let { isRecentlyUpdated(it) } == true) {
                args.onExportFailure()
            }
        }

        /**
         * With now at 12:05:00 and minutes 1, the cutoff is 12:04:00. A timestamp of exactly
         * 12:04:00 counts because of >=, while 12:03:59 does not.
         */
        fun isRecentlyUpdated(updateTimestamp: DateTime, minutes: Long = 1): Boolean {
            val now = DateTime()
            val oneMinuteAgo = now.millis - Duration.standardMinutes(minutes).millis
            return updateTimestamp.millis >= oneMinuteAgo
        }

    }

    /**
     * Data Class used to pass the arguments to the Adapter.
     */
    data class Args(
        val onRetryClick: (id: String, index: Int) -> Unit,
        val onDeleteClick: (id: String) -> Unit,
        val onExportFailure: () -> Unit,
        val onExportPartialFailure: () -> Unit,
        val onExportStarted: () -> Unit
    )
}
