/*
 * Downloads each content node that FetchFirebaseNodeContentUseCase reports under a path into a
 * local directory, after switching to the injected dispatcher. For each node it awaits a stream
 * from the node's reference and copies it to a file named after the node. It then reports either
 * the file or the exception through the caller's callbacks.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.ui.sales_assistant.FirebaseNode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class DownloadFirebaseFileUseCase(
    private val fetchFirebaseNodeContentUseCase: FetchFirebaseNodeContentUseCase = FetchFirebaseNodeContentUseCase(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Copies in 1024-byte chunks until read returns -1; only the output stream is closed here, and
     * the caller closes the input.
     */
    private fun writeStreamToFile(inputStream: java.io.InputStream, file: File) {
        FileOutputStream(file).use { output ->
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                output.write(buffer, 0, bytesRead)
            }
        }
    }

    suspend operator fun invoke(
        path: String,
        localDirectory: File,
        onError: (Exception) -> Unit = {},
        onSuccess: (File, FirebaseNode) -> Unit,
    ) {
        withContext(dispatcher) {
            // Each content node found under the path is downloaded into the local directory
            fetchFirebaseNodeContentUseCase.invoke(FirebaseNode.Folder.Content, path) { node ->
                try {
                    // FileOutputStream truncates by default, so an existing file with the same
                    // name is overwritten.
                    val localFile = File(localDirectory, node.fileName)
                    val task = node.reference.getStream().await()
                    val inputStream = task.stream
                    inputStream.use { writeStreamToFile(it, localFile) }
                    onSuccess.invoke(localFile, node)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onError.invoke(e)
                }
            }
        }
    }
}
