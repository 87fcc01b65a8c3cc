package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.sales_assistant.FavoriteDocument
import com.lornelix.core.ui.sales_assistant.FirebaseNodeCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes a document from favorites, setting its cached node's `isFavorite` field
 * to false and storing the updated favorites.
 *
 * Three steps run on [dispatcher]:
 * 1. Sets the [FirebaseNodeCache] entry for the path to `isFavorite = false`, if cached.
 * 2. Removes the path from the favorite documents and stores a copy with the remaining paths.
 * 3. Returns the updated list of favorite documents.
 *
 * @param sessionManager Session stored favorite documents.
 * @param firebaseNodeCache Cache holding the node of the corresponding document.
 * @param dispatcher Dispatcher for blocking operations. Defaults to [Dispatchers.IO].
 */
class RemoveFavoriteDocumentUseCase(
    private val sessionManager: SessionManager = SessionManager,
    private val firebaseNodeCache: FirebaseNodeCache = FirebaseNodeCache,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun removeFavorite(path: String): List<FavoriteDocument> = withContext(dispatcher) {
        // Only a cached node is updated. If the path is not cached, this step does nothing.
        firebaseNodeCache[path]?.let { it.isFavorite = false }
        val documents = sessionManager.favoriteDocuments
        documents.removeByPath(path)
        // The copy uses documents.favoritePaths after the removal, and the result is assigned back
        // to sessionManager.
        sessionManager.favoriteDocuments = sessionManager.favoriteDocuments.copy(documents.favoritePaths)
        // The list returned is read back from sessionManager after the assignment.
        return@withContext sessionManager.favoriteDocuments.getAll()
    }
}
