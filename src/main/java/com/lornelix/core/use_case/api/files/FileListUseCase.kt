package com.lornelix.core.use_case.api.files

import androidx.paging.PagingData
import com.lornelix.core.api.file.DownloadApi
import com.lornelix.core.api.file.DownloadsRepositoryV3
import com.lornelix.core.api.file.FileQueryApi
import com.lornelix.core.model.file.File
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.flow.Flow

/**
 * Use case for listing downloaded files using the Download API.
 */
class FileListUseCase(
    api: DownloadApi = ApiClient.retrofit.create(DownloadApi::class.java),
    val repository: FileQueryApi = DownloadsRepositoryV3(api),
) {
    /**
     * A null fileId lists the root "/". Otherwise the id becomes one path segment, so "abc" gives
     * "/abc". MD5 is requested here, unlike FileSearchUseCase's defaults.
     */
    fun listFiles(fileId:String?): Flow<PagingData<File>> {
        // pageSize, sort, name and mime type are left to their defaults (bits 0x2 to 0x10 of the
        // mask)
        return FileQueryApi.DefaultImpls.`getFilesPaging$default`(
            repository,
            listOf(
                File.Include.Size,
                File.Include.CreateTimestamp,
                File.Include.Metadata,
                File.Include.Details,
                File.Include.Notes,
                File.Include.Tags,
                File.Include.MD5,
            ),
            0,
            null,
            null,
            null,
            fileId?.let { "/$it" } ?: "/",
            0x2 or 0x4 or 0x8 or 0x10,
            null,
        ) as Flow<PagingData<File>>
    }
}
