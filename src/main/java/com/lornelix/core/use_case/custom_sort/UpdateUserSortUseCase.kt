/*
 * Stores a chosen user sort in the session's saved sort configuration on the given dispatcher,
 * keeping its other settings as they were.
 */
package com.lornelix.core.use_case.custom_sort

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Sort
import com.lornelix.core.model.SortConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserSortUseCase(private val sessionManager: SessionManager = SessionManager,
                            private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    suspend operator fun invoke(sort: Sort) = withContext(dispatcher) {
        // If no config is saved yet, a new SortConfig holding only this user sort is stored
        // instead.
        sessionManager.savedSortConfig = sessionManager.savedSortConfig?.copy(
            userSort = sort
        ) ?: SortConfig(userSort = sort)
    }
}
