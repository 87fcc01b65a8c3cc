/*
 * Reads and updates download records through the download API and exposes the paged listing as an
 * AndroidX Paging flow. getFilesPaging hands the Pager a factory, and each FilesPagingSource it
 * builds calls back into getFiles on this repository once per page, passing the page key along
 * with the stored filters.
 */
package com.lornelix.core.api.file

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.file.File
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException

class DownloadsRepositoryV3(
    val api: DownloadApi
) : FileQueryApi {
    override suspend fun saveFile(
        id: String,
        file: File
    ) {
        val response = api.updateDownload(id, file)
        // Any non-2xx response is raised as a Retrofit HttpException, so the caller sees the
        // failure.
        if (!response.isSuccessful) throw HttpException(response)
    }

    /**
     * The factory runs again whenever Paging invalidates the source, and it reuses the same filter
     * arguments each time.
     */
    override fun getFilesPaging(
        include: List<File.Include>,
        pageSize: Int,
        deviceId: String?,
        startTime: String?,
        endTime: String?,
        sortOrder: String?
    ): Flow<PagingData<File>> = Pager(
        config = PagingConfig(pageSize),
        pagingSourceFactory = {
            FilesPagingSource(
                pageSize = pageSize,
                include = include,
                repository = this,
                deviceId = deviceId,
                startTime = startTime,
                endTime = endTime,
                sortOrder = sortOrder
            )
        }
    ).flow

    /**
     * An empty start time is sent as null. Includes are joined with the default ", " separator, so
     * values x and y are sent as "x, y".
     */
    override suspend fun getFiles(
        include: List<File.Include>,
        pageSize: Int,
        key: String?,
        deviceId: String?,
        startTime: String?,
        endTime: String?,
        sortOrder: String?
    ): PagedResponse<File> = api.getDownloads(
        include.joinToString { it.value },
        deviceId,
        startTime?.ifEmpty { null },
        endTime,
        sortOrder,
        pageSize,
        key
    )
}
