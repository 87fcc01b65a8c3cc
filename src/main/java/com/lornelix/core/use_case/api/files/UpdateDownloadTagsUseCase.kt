/*
 * Replaces a download's tag list by passing saveFile a File that carries only the tags. The call
 * runs on the injected dispatcher, which is IO by default. Callers get StatusIdle on success or
 * StatusError wrapping the caught Exception.
 */
package com.lornelix.core.use_case.api.files

import com.lornelix.core.api.file.DownloadApi
import com.lornelix.core.api.file.DownloadsRepositoryV3
import com.lornelix.core.api.file.FileQueryApi
import com.lornelix.core.model.file.File
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.StatusResult
import com.lornelix.core.util.StatusResult.Error as StatusError
import com.lornelix.core.util.StatusResult.StatusIdle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.create

class UpdateDownloadTagsUseCase(downloadsAPI: DownloadApi = ApiClient.retrofit.create(), private val downloadsRepository: FileQueryApi = DownloadsRepositoryV3(downloadsAPI), private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    suspend operator fun invoke(downloadId: String, tags: List<String>): StatusResult<Exception> = withContext(dispatcher) {
        try {
            // An empty list is still sent as it is, with no check here.
            downloadsRepository.saveFile(downloadId, File(tags = tags))
            StatusIdle
        } catch (error: Exception) {
            StatusError(error)
        }
    }
}
