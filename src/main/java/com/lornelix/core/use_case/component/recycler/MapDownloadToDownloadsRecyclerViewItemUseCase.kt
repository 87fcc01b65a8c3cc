/*
 * Converts a paging stream of File records into items for the downloads recycler view, and builds
 * each item's download URL from its id. PagingData.map runs the lambda as each page is delivered,
 * so the URL builder is called once per item at load time.
 */
package com.lornelix.core.use_case.component.recycler

import androidx.paging.PagingData
import androidx.paging.map

import com.lornelix.core.component.files.EenDownloadsRecyclerView
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.file.File

import download.BuildDownloadUrlUseCase

/**
 * Unless one is passed in, the URL builder is created from the same session manager given to this
 * class.
 */
class MapDownloadToDownloadsRecyclerViewItemUseCase(
    private val sessionManager: SessionManager = SessionManager,
    private val buildDownloadUrl: BuildDownloadUrlUseCase = BuildDownloadUrlUseCase(sessionManager),
) {

    fun mapToRecyclerViewItems(
        downloads: PagingData<File>?,
    ): PagingData<EenDownloadsRecyclerView.Item>? {
        // A null stream gives back null. When details is null, device id, video type and start and
        // end timestamps stay null. Null tags become an empty list.
        return downloads?.map { item ->
            EenDownloadsRecyclerView.Item(
                downloadId = item.id,
                deviceId = item.details?.deviceId,
                type = item.details?.videoType,
                name = item.name,
                mimeType = item.mimeType,
                directory = item.directory,
                createTimestamp = item.createTimestamp,
                startTimestamp = item.details?.startTimestamp,
                endTimestamp = item.details?.endTimestamp,
                expireTimestamp = item.expireTimestamp,
                size = item.size,
                downloadUrl = buildDownloadUrl.build(item.id),
                md5 = item.md5,
                notes = item.notes,
                tags = item.tags ?: emptyList()
            )
        }
    }
}
