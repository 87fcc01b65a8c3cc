/*
 * Builds a tree of Firebase Storage files and folders and hands its root node to a callback,
 * reusing nodes from a cache looked up by path string. invoke resolves the path and checks the
 * cache; on a miss, load creates the root node and loadContent lists it. Each listed child is
 * marked favourite if the session's favourite documents contain its path. Subfolders are listed
 * recursively unless the Content folder is requested. All work runs on the injected dispatcher.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.ui.sales_assistant.FirebaseNodeCache
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class FetchFirebaseNodeContentUseCase(
    private val firebaseStorage: FirebaseStorage = FirebaseStorage.getInstance(),
    private val firebaseNodeCache: FirebaseNodeCache = FirebaseNodeCache,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val sessionManager: SessionManager = SessionManager
) {
    suspend operator fun invoke(
        folder: FirebaseNode.Folder,
        path: String? = null,
        onError: (Exception) -> Unit = { },
        onComplete: suspend (FirebaseNode) -> Unit
    ) {
        withContext(dispatcher) {
            // Without an explicit path, the folder's path is appended to the fixed English library
            // prefix; for example, a folder path "/brochures" gives
            // "/sales_assistant/product_library/EN/brochures".
            val nodePath = path ?: "/sales_assistant/product_library/EN${folder.path}"

            val cachedNode = firebaseNodeCache[nodePath]
            if (cachedNode != null) {
                // A cache hit skips all storage listing and returns the stored node as is.
                onComplete(cachedNode)
            } else {
                load(folder, nodePath, onError, onComplete)
            }
        }
    }

    private suspend fun load(
        folder: FirebaseNode.Folder,
        path: String,
        onError: (Exception) -> Unit,
        onComplete: suspend (FirebaseNode) -> Unit
    ) {
        withContext(dispatcher) {
            val reference = firebaseStorage.getReferenceFromUrl("gs://sales-library.example").child(path)
            // The flag is false only for the Content folder; children get false for files and true
            // for prefixes.
            loadContent(folder, FirebaseNode(reference, folder != FirebaseNode.Folder.Content), onError, onComplete)
        }
    }

    private suspend fun loadContent(
        folder: FirebaseNode.Folder,
        folderNode: FirebaseNode,
        onError: (Exception) -> Unit = { },
        onComplete: suspend (FirebaseNode) -> Unit
    ) {
        withContext(dispatcher) {
            try {
                // If listing fails, the catch reports to onError, and neither caching nor
                // onComplete happens for this node.
                val listResult = folderNode.reference.listAll().await()
                listResult.items.forEach { item ->
                    folderNode.children.add(
                        FirebaseNode(
                            item,
                            false,
                            folderNode,
                            sessionManager.favoriteDocuments.containsPath(item.path)
                        )
                    )
                }

                listResult.prefixes.forEach { prefix ->
                    val node = FirebaseNode(
                        prefix,
                        true,
                        folderNode,
                        sessionManager.favoriteDocuments.containsPath(prefix.path)
                    )
                    folderNode.children.add(node)
                    // Subfolders are loaded recursively unless the content folder is requested
                    if (folder != FirebaseNode.Folder.Content) {
                        // Nested calls pass an empty onComplete, so only the root's completion
                        // reaches the caller. A nested failure is caught inside its own call, so
                        // the parent keeps its other children.
                        loadContent(folder, node, onError) { }
                    }
                }

                // The node is cached only after its whole subtree is added, so a later cache hit
                // returns the complete listing.
                firebaseNodeCache.add(folderNode)

                onComplete(folderNode)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

}
