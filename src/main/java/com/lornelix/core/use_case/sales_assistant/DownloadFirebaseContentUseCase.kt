/*
 * Downloads an item from the Firebase content folder. A node is fetched by id, its Storage
 * download URL is awaited, and the resolved URL is passed to onSuccess. Image URLs are used as
 * they are, while other file types are turned into a viewer URL by the builder. Fetch errors, a
 * null viewer URL and caught exceptions all reach onError.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.ui.sales_assistant.FirebaseNode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class DownloadFirebaseContentUseCase(
    private val fetchFirebaseNodeContentUseCase: FetchFirebaseNodeContentUseCase = FetchFirebaseNodeContentUseCase(),
    private val getPreviewDownloadUrlUseCase: DriveViewerUrlBuilder = DriveViewerUrlBuilder(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Returns the raw URI for images; every other type goes through the viewer builder, whose
     * result may be null.
     */
    fun resolveFileUri(fileType: FirebaseNode.FileType, uri: String): String? {
        return when (fileType) {
            FirebaseNode.FileType.IMAGE -> {
                uri
            }

            else -> {
                getPreviewDownloadUrlUseCase.buildDriveViewerUrl(uri)
            }
        }
    }

    suspend fun downloadContent(
        contentId: String? = null,
        onError: (Exception) -> Unit = {},
        onSuccess: (String) -> Unit,
    ) {
        withContext(dispatcher) {
            try {
                fetchFirebaseNodeContentUseCase(
                    folder = FirebaseNode.Folder.Content,
                    path = contentId,
                    onError = onError
                ) { node ->
                    // Getting download url from Firebase Storage
                    val downloadUri = node.reference.downloadUrl.await()
                    val url = resolveFileUri(
                        fileType = node.fileType,
                        uri = downloadUri.toString()
                    )

                    if (url != null) {
                        onSuccess(url)
                    } else {
                        // A null URL from the builder is reported as an error, and onSuccess is
                        // not called.
                        onError(RuntimeException("Error obtaining download URL"))
                    }
                }
            } catch (e: Exception) {
                // Exceptions that propagate out of the fetch call, such as a failed download URL
                // lookup, are also reported through onError.
                onError(e)
            }
        }
    }
}
