/*
 * Adapts the shared EenPagingSource to file listings: every page fetch forwards the stored
 * filters, together with the page key and size, to the repository's getFiles.
 */
package com.lornelix.core.api.file

import com.lornelix.core.api.EenPagingSource
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.file.File

class FilesPagingSource(
    pageSize: Int,
    val include: List<File.Include>,
    val repository: FileQueryApi,
    val deviceId: String?,
    val startTime: String?,
    val endTime: String?,
    val sortOrder: String?
) : EenPagingSource<File>(pageSize) {
    override suspend fun fetchPage(key: String, pageSize: Int): PagedResponse<File> =
        repository.getFiles(include, pageSize, key, deviceId, startTime, endTime, sortOrder)
}
