/*
 * Saves a new tag list for one file through the repository, on the injected dispatcher (IO by
 * default). The outcome comes back as a StatusResult instead of being thrown.
 */
package com.lornelix.core.use_case.api.files

import com.lornelix.core.api.file.FileApi
import com.lornelix.core.api.file.FileQueryApi
import com.lornelix.core.api.file.FilesRepositoryV3
import com.lornelix.core.model.file.File
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.StatusResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for updating the tags of a file using the File API.
 */
class UpdateFileTagsUseCase(
    filesAPI: FileApi = ApiClient.retrofit.create(FileApi::class.java),
    private val filesRepository: FileQueryApi = FilesRepositoryV3(filesAPI),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun updateTags(fileId: String, tags: List<String>): StatusResult<Exception> {
        return withContext(dispatcher) {
            try {
                // Only the tags field is set on the File sent with the id.
                filesRepository.saveFile(fileId, File(tags = tags))
                // Success is reported as StatusIdle.
                StatusResult.StatusIdle
            } catch (e: Exception) {
                // An Exception from saveFile is returned wrapped in Error rather than rethrown.
                StatusResult.Error(e)
            }
        }
    }
}
