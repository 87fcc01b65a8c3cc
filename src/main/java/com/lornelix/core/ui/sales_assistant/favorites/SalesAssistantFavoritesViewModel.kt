/*
 * Holds the favorite documents for the favorites screen as a flow that starts out empty.
 * refreshFavorites loads the list from the session manager's stored favorites. removeFavorite runs
 * the removal use case in viewModelScope and publishes the list it returns, so nothing appears
 * until refreshFavorites or a removal has run.
 */
package com.lornelix.core.ui.sales_assistant.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.sales_assistant.FavoriteDocument
import com.lornelix.core.use_case.sales_assistant.RemoveFavoriteDocumentUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SalesAssistantFavoritesViewModel(
    private val removeFavoriteDocumentUseCase: RemoveFavoriteDocumentUseCase = RemoveFavoriteDocumentUseCase(),
    private val sessionManager: SessionManager = SessionManager
): ViewModel() {

    // region Data
    private val mutableFavorites = MutableStateFlow<List<FavoriteDocument>>(listOf())
    /**
     * The flow is exposed read-only. As a StateFlow it replays the latest list to each new
     * collector and skips a value equal to the current one.
     */
    val favorites: SharedFlow<List<FavoriteDocument>> = mutableFavorites.asStateFlow()
    // endregion

    // region Data Getters / Setters
    fun refreshFavorites() {
        mutableFavorites.value = sessionManager.favoriteDocuments.getAll()
    }
    // endregion

    // region Data Modifiers
    fun removeFavorite(favoriteDocument: FavoriteDocument) = viewModelScope.launch {
        // The list returned by the use case replaces the state directly, without reading the
        // session manager again. The job is cancelled if the ViewModel is cleared.
        mutableFavorites.value = removeFavoriteDocumentUseCase.removeFavorite(favoriteDocument.path)
    }
    // endregion
}
