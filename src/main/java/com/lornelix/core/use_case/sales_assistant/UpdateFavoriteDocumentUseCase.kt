/*
 * Sets a node's favorite flag on the injected dispatcher and keeps the node, any cached node at
 * its path and the session's favorite list in step. The session value is finally reassigned as a
 * copy carrying the edited paths.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.sales_assistant.FavoriteDocument
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.ui.sales_assistant.FirebaseNodeCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateFavoriteDocumentUseCase(
    private val firebaseNodeCache: FirebaseNodeCache = FirebaseNodeCache,
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun updateFavorite(firebaseNode: FirebaseNode, isFavorite: Boolean, rootFolder: FirebaseNode.Folder) =
        withContext(dispatcher) {
            firebaseNode.isFavorite = isFavorite
            val path = firebaseNode.reference.path
            // Only a node already cached at this path is updated; an absent entry is skipped.
            firebaseNodeCache[path]?.isFavorite = isFavorite

            val favoriteDocuments = sessionManager.favoriteDocuments

            if (isFavorite) {
                favoriteDocuments.add(FavoriteDocument(
                    path,
                    firebaseNode.name(),
                    firebaseNode.isFolder,
                    firebaseNode.fileType,
                    rootFolder
                ))
            } else {
                // Removal matches on path alone, so rootFolder is only used when adding.
                favoriteDocuments.removeByPath(path)
            }
            // Reassigns the session property instead of only mutating the list, copying
            // favoritePaths from the edited instance.
            sessionManager.favoriteDocuments = sessionManager.favoriteDocuments.copy(
                favoritePaths = favoriteDocuments.favoritePaths
            )
        }
}
