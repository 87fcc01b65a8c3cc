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
        return repository.getFilesPaging(
            include = listOf(
                File.Include.Size,
                File.Include.CreateTimestamp,
                File.Include.Metadata,
                File.Include.Details,
                File.Include.Notes,
                File.Include.Tags,
                File.Include.MD5,
            ),
            path = fileId?.let { "/$it" } ?: "/",
        )
    }
}
