/*
 * A vertical list of export downloads fed by paging data. bindDownloads has to run first: it
 * creates an EenDownloadsAdapter, wraps it with a load-state footer for the RecyclerView, and
 * keeps the plain adapter. Every other method passes its work to that adapter, such as submitting
 * pages, refreshing, or updating notes, tags and download status. Before binding they do nothing
 * and return null.
 */
package com.lornelix.core.component.files

import android.content.Context
import android.util.AttributeSet
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.ui.files.downloader.DownloaderState
import com.lornelix.core.component.SpacingItemDecoration
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import unnamed.PendingDownload

class EenDownloadsRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * The spacing decoration is added at index -1, which places it after any decorations already
     * present.
     */
    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        addItemDecoration(SpacingItemDecoration(context, 1), -1)
    }

    /**
     * Holds the unwrapped adapter, because the RecyclerView itself is given the wrapper with the
     * footer.
     */
    private var adapter: EenDownloadsAdapter? = null

    fun bindDownloads(args: EenDownloadsAdapter.Args) {
        val adapter = EenDownloadsAdapter(args)
        // Calling this again replaces both adapters, so the old adapter's data and state are
        // dropped.
        setAdapter(adapter.withLoadStateFooter(EenLoadStateAdapter()))
        this.adapter = adapter
    }

    fun refresh() {
        adapter?.refresh()
    }

    /**
     * Fields that are var (notes, tags, progress, onDeviceDownloadId) can be changed in place by
     * the adapter's update methods.
     */
    data class Item(
        val downloadId: String? = null,
        val deviceId: String? = null,
        val name: String? = null,
        val directory: String? = null,
        val type: ExportDetails.Type? = null,
        val mimeType: MimeType? = null,
        val createTimestamp: DateTime? = null,
        val startTimestamp: String? = null,
        val endTimestamp: String? = null,
        val expireTimestamp: DateTime? = null,
        val size: Long? = null,
        val downloadUrl: String? = null,
        val md5: String? = null,
        var notes: String? = null,
        var tags: List<String> = emptyList(),
        var progress : Int? = null,
        var onDeviceDownloadId :Long? = null
    )


    /**
     * Returns null without suspending when nothing has been bound.
     */
    suspend fun submitData(pagingData: PagingData<Item>) = adapter?.submitData(pagingData)

    fun setNotes(downloadId: String,notes: String){
        adapter?.updateNotes(downloadId,notes)
    }

    /**
     * Passes the pending download and its new state to the adapter.
     */
    fun updateDownloadStatus(pendingDownload: PendingDownload,status: DownloaderState) =
        adapter?.updateStatus(pendingDownload,status)

    fun setTags(downloadId: String,tags: List<String>){
        adapter?.updateTags(downloadId,tags)
    }

    /**
     * Returns null before bindDownloads, so callers must bind before collecting load states.
     */
    fun getLoadStateFlow(): Flow<CombinedLoadStates>? {
        return adapter?.loadStateFlow
    }
}
