/*
 * Shows paged file items as list rows and lets callers patch one loaded item in place. Each update
 * method searches the current snapshot by file id or download URL, changes that item's fields,
 * then calls notifyItemChanged with a Unit payload so only that row is bound again. Binding
 * follows Args: the subtitle, more icon and cancel button appear only when their Args entries are
 * set. Progress shows as a bar and a percentage, or as folder text for directories.
 */
package com.lornelix.core.component.files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.ItemFileBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.files.EenFilesRecyclerView.Item as FileItem
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.files.downloader.DownloaderState
import com.lornelix.core.ui.files.downloads.list.use_case.Subtitle
import com.lornelix.core.util.setSubtitle
import com.lornelix.hanwha.android.R
import org.joda.time.DateTime
import unnamed.PendingDownload

class EenFilesAdapter(
    val args: Args,
) : PagingDataAdapter<FileItem, EenFilesAdapter.EenFilesViewHolder>(diffCallback = EenFilesAdapter.DiffCallback) {

    /**
     * Returns true and rebinds the row when the found item's name differs from the given one.
     * Returns false when the name already matches.
     */
    fun renameFile(fileId: String, name: String): Boolean {
        val items = snapshot()
        // Snapshot entries can be null placeholders for pages not yet loaded, so every lookup here
        // uses safe calls.
        val fileResource = items.firstOrNull { it?.fileId == fileId }
        // The index in the same snapshot is the adapter position passed to notifyItemChanged.
        val index = items.indexOf(fileResource)
        if (fileResource?.name != name) {
            fileResource?.name = name
            // A non-null payload marks a partial change, so RecyclerView can rebind the existing
            // holder rather than run a full change animation. The two-argument onBindViewHolder
            // still does the binding.
            notifyItemChanged(/* position = */ index, Unit)
            return true
        }
        return false
    }

    fun updateNotes(fileId: String, notes: String) {
        val items = snapshot()
        val fileResource = items.firstOrNull { it?.fileId == fileId }
        val index = items.indexOf(fileResource)
        fileResource?.notes = notes
        notifyItemChanged(/* position = */ index, Unit)
    }

    fun updateDownloadStatus(pendingDownload: PendingDownload, status: DownloaderState) {
        val items = snapshot()
        // Downloads are matched by URL, not by file id.
        val fileResource = items.firstOrNull { it?.downloadUrl == pendingDownload.url }
        val index = items.indexOf(fileResource)
        fileResource?.apply {
            // Only a Progress state keeps a percentage. Any other state sets progress to null,
            // which hides the progress views and the cancel button on rebind.
            progress = (status as? DownloaderState.Progress)?.percent
            onDeviceDownloadId = pendingDownload.id
        }
        notifyItemChanged(index, Unit)
    }

    /**
     * Whether the loaded file with this id has this name.
     */
    fun hasFileWithName(fileId: String, name: String): Boolean =
        snapshot().any { it?.fileId == fileId && it.name == name }

    fun updateTags(fileId: String, tags: List<String>) {
        val items = snapshot()
        val fileResource = items.firstOrNull { it?.fileId == fileId }
        val index = items.indexOf(fileResource)
        fileResource?.tags = tags
        notifyItemChanged(/* position = */ index, Unit)
    }

    override fun onBindViewHolder(holder: EenFilesViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bindItem(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EenFilesViewHolder {
        val binding = ItemFileBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false,
        )
        return EenFilesViewHolder(binding = binding)
    }

    inner class EenFilesViewHolder(
        binding: ItemFileBinding,
    ) : BindingViewHolder<ItemFileBinding>(binding) {
        /**
         * The return type is Unit? only because both branches yield a value. The non-directory
         * branch returns null when there is no progress.
         */
        fun bindItem(item: FileItem): Unit? {
            binding.root.setOnClickListener {
                args.onClick(item)
            }

            binding.bindCancelButton(item = item)

            // An endIcon of null in Args hides the icon. Otherwise the drawable is set, ic_more by
            // default.
            if (args.endIcon != null) {
                binding.moreIcon.setImageResource(args.endIcon)
            }
            binding.moreIcon.isVisible = args.endIcon != null

            binding.moreIcon.setOnClickListener {
                args.onMoreClick?.invoke(item, binding.moreIcon)
            }

            // Items without a mime type get the ODT icon and are bound as files, not directories.
            val mimeType = item.mimeType ?: MimeType.ODT
            binding.previewIcon.setImageResource(mimeType.imageRes)

            binding.title.text = item.name
            args.buildSubtitle?.let {
                binding.subtitle.setSubtitle(subtitle = it(item))
            }
            binding.subtitle.isVisible = args.buildSubtitle != null

            // Directories show only the folder progress text; the bar and percentage are hidden
            // for them.
            return if (mimeType == MimeType.DIRECTORY) {
                binding.folderProgressText.isVisible = item.progress != null
                binding.progressBar.isVisible = false
                binding.progressText.isVisible = false
                Unit
            } else {
                binding.folderProgressText.isVisible = false
                binding.bindProgress(item = item)
            }
        }
    }

    /**
     * The cancel button is visible only while the item has progress and Args has an onCancelClick.
     * The listener is always set but does nothing when that callback is null.
     */
    private fun ItemFileBinding.bindCancelButton(item: FileItem) {
        val hasProgress = item.progress != null
        val hasCancelAction = args.onCancelClick != null
        cancelButton.isVisible = hasProgress && hasCancelAction
        cancelButton.setOnClickListener {
            args.onCancelClick?.invoke(item)
        }
    }

    /**
     * For example, progress 75 sets the bar to 75 and the text to "75%". A null progress hides
     * both views and returns null.
     */
    private fun ItemFileBinding.bindProgress(item: FileItem): Unit? {
        progressBar.isVisible = item.progress != null
        progressText.isVisible = item.progress != null
        return item.progress?.let {
            progressBar.progress = it
            progressText.text = "$it%"
        }
    }

    /**
     * Row callbacks and display options. Only onClick is required.
     */
    data class Args(
        val now: DateTime = DateTime(),
        @DrawableRes val endIcon: Int? = R.drawable.ic_more,
        val buildSubtitle: ((FileItem) -> Subtitle)? = null,
        val onClick: (FileItem) -> Unit,
        val onCancelClick: ((FileItem) -> Unit)? = null,
        val onMoreClick: ((FileItem, View) -> Unit)? = null,
    )

    /**
     * Both checks use ==, so two items count as the same item only when they are equal, and then
     * they are also treated as having the same contents.
     */
    object DiffCallback : DiffUtil.ItemCallback<FileItem>() {
        override fun areItemsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FileItem, newItem: FileItem): Boolean {
            return oldItem == newItem
        }
    }
}
