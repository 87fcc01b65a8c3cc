/*
 * Converts a paging stream of File records into items for the files recycler view. Each item's
 * download URL is built from the file id with the FILES download type. PagingData.map runs the
 * lambda as each page is delivered, so the URL builder is called once per item.
 */
package com.lornelix.core.use_case.component.recycler

import androidx.paging.PagingData
import androidx.paging.map

import com.lornelix.core.component.files.EenFilesRecyclerView
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.file.File
import com.lornelix.core.ui.files.use_case.DownloadType

import download.BuildDownloadUrlUseCase

/**
 * Unless one is passed in, the URL builder is created from the same session manager given to this
 * class.
 */
class MapFileToFilesRecyclerViewItemUseCase(
    private val sessionManager: SessionManager = SessionManager,
    private val buildDownloadUrl: BuildDownloadUrlUseCase = BuildDownloadUrlUseCase(sessionManager),
) {

    fun mapToRecyclerViewItems(
        files: PagingData<File>?,
    ): PagingData<EenFilesRecyclerView.Item>? {
        // A null stream gives back null. When details is null, device id, video type and start and
        // end timestamps stay null. Null tags become an empty list, so the item never holds a null
        // tag list.
        return files?.map { file ->
            EenFilesRecyclerView.Item(
                fileId = file.id,
                deviceId = file.details?.deviceId,
                type = file.details?.videoType,
                name = file.name,
                mimeType = file.mimeType,
                directory = file.directory,
                createTimestamp = file.createTimestamp,
                startTimestamp = file.details?.startTimestamp,
                endTimestamp = file.details?.endTimestamp,
                expireTimestamp = file.expireTimestamp,
                size = file.size,
                downloadUrl = buildDownloadUrl.build(file.id, DownloadType.FILES),
                md5 = file.md5,
                notes = file.notes,
                tags = file.tags ?: emptyList()
            )
        }
    }
}
