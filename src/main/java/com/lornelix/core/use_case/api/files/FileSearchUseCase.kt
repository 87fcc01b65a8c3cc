/*
 * Builds a paged stream of files from the File API, through a FilesRepositoryV3 seen as a
 * FileQueryApi unless another repository is injected. search passes its filters on to the
 * repository's getFilesPaging. When the caller names no fields, the companion's defaultIncludes
 * supplies them.
 */
package com.lornelix.core.use_case.api.files

import androidx.paging.PagingData
import com.lornelix.core.api.file.FileApi
import com.lornelix.core.api.file.FileQueryApi
import com.lornelix.core.api.file.FilesRepositoryV3
import com.lornelix.core.model.file.File
import com.lornelix.core.model.file.MimeType
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.flow.Flow

/**
 * Use case for fetching files using the File API.
 */
class FileSearchUseCase(
    api: FileApi = ApiClient.retrofit.create(FileApi::class.java),
    val repository: FileQueryApi = FilesRepositoryV3(api),
) {
    /**
     * A null path, type or query is passed on as null, and a MimeType is reduced to its type
     * string. Unless the caller overrides it, results sort by creation time ascending.
     */
    fun search(
        path: String? = null,
        include: List<File.Include> = defaultIncludes,
        type: MimeType? = null,
        query: String? = null,
        sort: String = File.SortType.CreateTimestampAscending.value
    ): Flow<PagingData<File>> {
        // pageSize is left to its default (bit 0x2 of the mask)
        return FileQueryApi.DefaultImpls.`getFilesPaging$default`(
            repository,
            include,
            0,
            sort,
            query,
            type?.type,
            path,
            0x2,
            null,
        ) as Flow<PagingData<File>>
    }

    companion object {
        /**
         * Unlike the download listing's set, this one asks for PublicShare and ChildCount and
         * leaves out MD5.
         */
        val defaultIncludes: List<File.Include> = listOf(
            File.Include.Size,
            File.Include.CreateTimestamp,
            File.Include.Metadata,
            File.Include.Details,
            File.Include.Notes,
            File.Include.Tags,
            File.Include.PublicShare,
            File.Include.ChildCount,
        )
    }
}
