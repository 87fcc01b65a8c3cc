/*
 * Shows paged download items as list rows. Each row's title, subtitle, buttons, icons and progress
 * depend on whether the item is a directory, whether it has a progress value and whether it
 * expires after a fixed reference time. Args holds that time, an optional end icon, a subtitle
 * builder and click callbacks, and the view holder reads them on every bind. The update methods
 * find an item in the current snapshot, change it in place, then ask for that one row to be bound
 * again.
 */
package com.lornelix.core.component.files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import ui.automation.describeCellChildren
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.files.downloader.DownloaderState
import com.lornelix.core.ui.files.downloads.list.use_case.Subtitle
import com.lornelix.core.util.setSubtitle
import com.lornelix.hanwha.android.R
import app.ui.binding.DownloadItemBinding
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import unnamed.PendingDownload

class EenDownloadsAdapter(private val args: Args) : PagingDataAdapter<EenDownloadsRecyclerView.Item, EenDownloadsAdapter.EenDownloadsViewHolder>(
    DiffCallback
) {

    /**
     * Both checks compare whole items with ==, so an item whose compared fields differ is treated
     * as a different item rather than the same item with new contents.
     */
    object DiffCallback : DiffUtil.ItemCallback<EenDownloadsRecyclerView.Item>() {
        override fun areItemsTheSame(
            oldItem: EenDownloadsRecyclerView.Item,
            newItem: EenDownloadsRecyclerView.Item
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: EenDownloadsRecyclerView.Item,
            newItem: EenDownloadsRecyclerView.Item
        ): Boolean = oldItem == newItem
    }

    data class Args(
        // The current date to determine if items have expired
        val now: DateTime = DateTime(),
        @DrawableRes val endIcon: Int? = R.drawable.ic_chevron_right,
        val buildSubtitle: ((EenDownloadsRecyclerView.Item) -> Subtitle)? = null,
        val onClick: (EenDownloadsRecyclerView.Item) -> Unit,

        /**
         * If the video is still available the download button will be shown
         */
        val onDownloadClick: ((EenDownloadsRecyclerView.Item) -> Unit)? = null,
        /**
         * If the video is still downloading the cancel button will be shown
         */
        val onCancelClick: ((EenDownloadsRecyclerView.Item) -> Unit)? = null,
        /**
         * Called when the info button of an item that is not a directory is clicked
         */
        val onGetInfoClick: ((EenDownloadsRecyclerView.Item) -> Unit)? = null
    )

    inner class EenDownloadsViewHolder(binding: DownloadItemBinding) : BindingViewHolder<DownloadItemBinding>(binding) {

        /**
         * Returns Unit for directories; for files it returns bindProgress's result, which is null
         * when there is no progress. onBindViewHolder ignores this value.
         */
        fun bind(item: EenDownloadsRecyclerView.Item): Unit? {
            val isDirectory = item.mimeType == MimeType.DIRECTORY

            // Listeners are set again on every bind because holders are recycled, so each listener
            // must capture the item now being shown.
            binding.root.setOnClickListener {
                args.onClick(item)
            }

            bindButtons(binding, item)

            binding.getInfoButton.visibility = if (isDirectory) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            binding.getInfoButton.setOnClickListener {
                args.onGetInfoClick?.invoke(item)
            }

            // When endIcon is null the image is not touched, but the next line hides the view in
            // that case.
            args.endIcon?.let { binding.endIcon.setImageResource(it) }
            binding.endIcon.visibility = if (isDirectory && args.endIcon != null) View.VISIBLE else View.GONE

            binding.playIcon.visibility = if (item.mimeType == MimeType.VIDEO) View.VISIBLE else View.GONE
            binding.previewIcon.visibility = if (isDirectory) View.VISIBLE else View.GONE

            binding.title.text = item.name

            // A subtitle is built only for files, because directories hide the subtitle view.
            if (!isDirectory) {
                args.buildSubtitle?.let {
                    binding.subtitle.setSubtitle(it(item))
                }
            }

            binding.subtitle.visibility = if (isDirectory) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // For directories only the visibility of folderProgressText changes; its text is not
            // set here. The file progress views are hidden.
            return if (isDirectory) {
                binding.folderProgressText.visibility = if (item.progress != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.progressBar.visibility = View.GONE
                binding.progressText.visibility = View.GONE
                Unit
            } else {
                binding.folderProgressText.visibility = View.GONE
                bindProgress(binding, item)
            }
        }
    }

    private fun bindButtons(
        binding: DownloadItemBinding,
        item: EenDownloadsRecyclerView.Item
    ) {
        val hasProgress = item.progress != null
        // The download button needs three things: the expiry time (epoch milliseconds read in UTC)
        // is strictly after args.now, there is no progress, and a callback exists. For example, an
        // expiry 1000 ms after now shows the button, and an expiry equal to now hides it. args.now
        // is fixed when Args is built, so expiry is only judged against that moment.
        binding.downloadButton.visibility =
            if (DateTime(item.expireTimestamp, DateTimeZone.UTC)
                    .isAfter(args.now) && !hasProgress && args.onDownloadClick != null
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.downloadButton.setOnClickListener {
            args.onDownloadClick?.invoke(item)
        }

        // The cancel button shows only while there is progress, and the download button needs no
        // progress, so the two never show together.
        binding.cancelButton.visibility = if (hasProgress && args.onCancelClick != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.cancelButton.setOnClickListener {
            args.onCancelClick?.invoke(item)
        }
    }

    private fun bindProgress(
        binding: DownloadItemBinding,
        item: EenDownloadsRecyclerView.Item
    ): Unit? {
        val progress = item.progress
        binding.progressBar.visibility = if (progress != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.progressText.visibility =
            if (progress == null) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // A progress of 42 sets the bar to 42 and the text to "42%".
        return if (progress != null) {
            binding.progressBar.also { it.progress = progress }
            binding.progressText.text = "$progress%"
            Unit
        } else {
            null
        }
    }

    private fun bindRootStyle(binding: DownloadItemBinding, position: Int) {
        binding.root.describeCellChildren(position)
    }

    override fun onBindViewHolder(holder: EenDownloadsViewHolder, position: Int) {
        // getItem returns null for placeholders, and such rows are left as they were last bound.
        val item = getItem(position) ?: return
        holder.bind(item)
        // This runs after bind and passes the row's adapter position.
        bindRootStyle(holder.binding, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EenDownloadsViewHolder =
        EenDownloadsViewHolder(
            DownloadItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Allows for the notes on a particular download item to be updated without refreshing the whole list
     */
    fun updateNotes(downloadId: String, notes: String) {
        val items = snapshot()
        val item = items.firstOrNull { it?.downloadId == downloadId }
        // indexOf compares by equality, so it returns the position of the first element equal to
        // the matched item.
        val index = items.indexOf(item)
        // The item is changed in place before the notify call, so the rebind reads the new notes.
        item?.notes = notes
        // With the Unit payload, onBindViewHolder still does a full bind because it does not look
        // at payloads.
        notifyItemChanged(index, Unit)
    }

    /**
     * Allows for the tags on a particular download item to be updated without refreshing the whole list
     */
    fun updateTags(downloadId: String, tags: List<String>) {
        val items = snapshot()
        val item = items.firstOrNull { it?.downloadId == downloadId }
        val index = items.indexOf(item)
        item?.tags = tags
        notifyItemChanged(index, Unit)
    }

    fun updateStatus(pendingDownload: PendingDownload, status: DownloaderState) {
        val items = snapshot()
        // Items are matched by their download URL, not by downloadId.
        val item = items.firstOrNull { it?.downloadUrl == pendingDownload.url }
        val index = items.indexOf(item)

        item?.let {
            // Only a Progress state keeps a percent. Any other state sets progress to null, which
            // hides the progress views and the cancel button and may show the download button
            // again.
            it.progress = (status as? DownloaderState.Progress)?.percent
            it.onDeviceDownloadId = pendingDownload.id
        }

        notifyItemChanged(index, Unit)
    }
}
