/*
 * ViewModel for a file explorer: fetchFirebaseContent loads a folder's node tree, picks a target
 * node, sorts its children and publishes them through state as loading, success or an error
 * carrying a string resource id. The query stored by setQuery is only read while a fetch builds
 * its result, so changing the query alone does not update state until the next fetch. Favorite
 * updates and cachePath calls are handed to their use cases.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.use_case.sales_assistant.FetchFirebaseNodeContentUseCase
import com.lornelix.core.use_case.sales_assistant.FirebaseNodeCacheWriter
import com.lornelix.core.use_case.sales_assistant.UpdateFavoriteDocumentUseCase
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SalesAssistantFileExplorerViewModel(
    private val fetchFirebaseNodeContentUseCase: FetchFirebaseNodeContentUseCase = FetchFirebaseNodeContentUseCase(),
    private val updateFavoriteDocumentUseCase: UpdateFavoriteDocumentUseCase = UpdateFavoriteDocumentUseCase(),
    private val clearFolderFirebaseNodeCacheUseCase: FirebaseNodeCacheWriter = FirebaseNodeCacheWriter()
) : ViewModel() {

    /**
     * Starts as loading, so collectors see a loading state before the first fetch completes.
     */
    private val mutableState = MutableStateFlow<Result<List<FirebaseNode>, Int>>(Result.ResultLoading)
    val state = mutableState.asStateFlow()

    private val mutableQuery = MutableStateFlow("")
    val query: StateFlow<String> = mutableQuery

    fun setQuery(query: String) {
        mutableQuery.value = query
    }

    fun clearFolderCache(folder: FirebaseNode.Folder) {
        clearFolderFirebaseNodeCacheUseCase.cachePath(
            "/sales_assistant/product_library/",
            folder
        )
    }

    /**
     * Each call resets state to loading first; a null node from findNode on the fetched root
     * becomes ResourceNotFoundError.
     */
    fun fetchFirebaseContent(folder: FirebaseNode.Folder, preferredFolderName: String? = null) = viewModelScope.launch {
        mutableState.value = Result.ResultLoading
        fetchFirebaseNodeContentUseCase(
            folder,
            onError = {
                mutableState.value = Result.Error(R.string.InternalError)
            }
        ) { rootNode ->
            val targetNode = rootNode.findNode(preferredFolderName)
            if (targetNode != null) {
                // Since false sorts before true, folders come first, then names ignoring case:
                // [b.pdf, Zeta/, a.txt] becomes [Zeta/, a.txt, b.pdf].
                val firebaseNodeList = targetNode.children.sortedWith(
                    compareBy<FirebaseNode> { !it.isFolder }
                        .thenBy { it.name().lowercase() }
                ).let { filterNodes(rootNode, it) }
                mutableState.value = Result.Success(firebaseNodeList)
            } else {
                mutableState.value = Result.Error(R.string.ResourceNotFoundError)
            }
        }
    }

    fun filterNodes(rootNode: FirebaseNode, firebaseNodeList: List<FirebaseNode>):
            List<FirebaseNode> {
        var result = firebaseNodeList
        // A blank query returns the sorted list unchanged; otherwise search runs on each child of
        // the root, not the target node, and hits are joined in child order without sorting.
        if (mutableQuery.value.isNotBlank()) {
            result = mutableListOf<FirebaseNode>().apply {
                rootNode.children.forEach { child ->
                    addAll(child.search(mutableQuery.value))
                }
            }
        }
        return result
    }

    /**
     * Only launches the update; state is not refetched afterwards.
     */
    fun updateFavorite(firebaseNode: FirebaseNode, favorite: Boolean, folder: FirebaseNode.Folder) = viewModelScope.launch {
        updateFavoriteDocumentUseCase.updateFavorite(firebaseNode, favorite, folder)
    }

}
