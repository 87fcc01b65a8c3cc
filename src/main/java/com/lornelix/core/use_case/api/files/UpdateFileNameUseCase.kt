/*
 * Renames a file by passing FilesRepositoryV3's saveFile a File that carries only the new name.
 * The call runs on the injected dispatcher, which is IO by default. Failures come back as
 * StatusError instead of propagating, and success comes back as StatusIdle.
 */
package com.lornelix.core.use_case.api.files

import com.lornelix.core.api.file.FileApi
import com.lornelix.core.api.file.FileQueryApi
import com.lornelix.core.api.file.FilesRepositoryV3
import com.lornelix.core.model.file.File
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.StatusResult
import com.lornelix.core.util.StatusResult.Error as StatusError
import com.lornelix.core.util.StatusResult.StatusIdle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.create

class UpdateFileNameUseCase(filesAPI: FileApi = ApiClient.retrofit.create(), private val filesRepository: FileQueryApi = FilesRepositoryV3(filesAPI), private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    suspend operator fun invoke(fileId: String, name: String): StatusResult<Exception> = withContext(dispatcher) {
        try {
            filesRepository.saveFile(fileId, File(name = name))
            StatusIdle
        } catch (error: Exception) {
            StatusError(error)
        }
    }
}
