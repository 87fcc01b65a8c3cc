/*
 * Tells the pager whether two entries are the same row and whether that row needs redrawing.
 */
package com.lornelix.core.ui.files.progress

import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.model.jobs.DownloadJobExportable

object DownloadProgressDiffCallback : DiffUtil.ItemCallback<DownloadJobExportable>() {
    override fun areItemsTheSame(
        oldItem: DownloadJobExportable,
        newItem: DownloadJobExportable
    ): Boolean {
        // Identity uses equals on the whole object.
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: DownloadJobExportable,
        newItem: DownloadJobExportable
    ): Boolean {
        // Only the job and the exporting flag count as visible content.
        return oldItem.job == newItem.job && oldItem.isExporting == newItem.isExporting
    }

}
