/*
 * A vertical, divider-separated RecyclerView that shows a paged list of files with a loading
 * footer. It passes paging and per-file updates on to an EenFilesAdapter. setupAdapter must run
 * first: until then the adapter field is null, so every forwarding method does nothing and returns
 * null or false. Item carries one row's data, with name, notes, tags, progress and
 * onDeviceDownloadId left mutable.
 */
package com.lornelix.core.component.files

import android.content.Context
import android.util.AttributeSet
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.ui.files.downloader.DownloaderState
import androidx.recyclerview.widget.DividerItemDecoration
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import unnamed.PendingDownload

class EenFilesRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Holds the unwrapped adapter, not the footer-wrapped one the RecyclerView shows, and stays
     * null until setupAdapter runs.
     */
    private var filesAdapter: EenFilesAdapter? = null

    init {
        // With reverseLayout false, the first item of the list is drawn at the top.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        addItemDecoration(
            DividerItemDecoration(
                context,
                LinearLayoutManager.VERTICAL,
            ),
        )
    }

    /**
     * Each call builds a fresh adapter, which replaces the previous one both in the view and in
     * the field.
     */
    fun setupAdapter(
        args: EenFilesAdapter.Args
    ) {
        val filesAdapter = EenFilesAdapter(args)

        // The RecyclerView gets the footer-wrapped adapter, while the field keeps the plain
        // EenFilesAdapter so the update calls below still reach it.
        adapter = filesAdapter.withLoadStateFooter(
            EenLoadStateAdapter()
        )
        this.filesAdapter = filesAdapter
    }

    fun refresh() {
        filesAdapter?.refresh()
    }

    /**
     * Returns null without submitting anything when no adapter has been set up.
     */
    suspend fun submitData(pagingData: PagingData<Item>): Unit? =
        filesAdapter?.submitData(pagingData)

    /**
     * Gives false both when no adapter exists and when the adapter finds no match.
     */
    fun hasFileWithName(fileId: String, name: String): Boolean =
        filesAdapter?.hasFileWithName(fileId, name) ?: false

    fun updateNotes(fileId: String, notes: String) {
        filesAdapter?.updateNotes(fileId, notes)
    }

    fun updateDownloadStatus(
        pendingDownload: PendingDownload,
        status: DownloaderState
    ): Unit? =
        filesAdapter?.updateDownloadStatus(
            pendingDownload = pendingDownload,
            status = status
        )

    fun updateTags(fileId: String, tags: List<String>) {
        filesAdapter?.updateTags(fileId, tags)
    }

    /**
     * Is null before setupAdapter, so collection of the flow has to start after that call.
     */
    fun getLoadStateFlow(): Flow<CombinedLoadStates>? = filesAdapter?.loadStateFlow

    /**
     * Every field defaults to null except tags, which defaults to an empty list, so an Item can be
     * built from any subset of values.
     */
    data class Item(
        val fileId: String? = null,
        val deviceId: String? = null,
        var name: String? = null,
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
        var tags: List<String> = listOf(),
        var progress: Int? = null,
        var onDeviceDownloadId: Long? = null
    )

}
