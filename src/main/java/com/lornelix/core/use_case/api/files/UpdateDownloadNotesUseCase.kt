/*
 * Saves new notes on a download by passing saveFile a File that carries only the notes. The call
 * runs on the injected dispatcher, which is IO by default. Success returns StatusIdle, and any
 * Exception is returned as StatusError rather than thrown.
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

/**
 * The default repository wraps a Retrofit-created DownloadApi, and tests can inject both the
 * repository and the dispatcher.
 */
class UpdateDownloadNotesUseCase(downloadsAPI: DownloadApi = ApiClient.retrofit.create(), private val downloadsRepository: FileQueryApi = DownloadsRepositoryV3(downloadsAPI), private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    suspend operator fun invoke(downloadId: String, notes: String): StatusResult<Exception> = withContext(dispatcher) {
        try {
            downloadsRepository.saveFile(downloadId, File(notes = notes))
            StatusIdle
        } catch (error: Exception) {
            StatusError(error)
        }
    }
}
