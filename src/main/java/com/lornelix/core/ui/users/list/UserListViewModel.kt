/*
 * Holds the user list screen's search query and sort in one state flow and turns them into paged
 * user data. setSearchQuery and sortBy change that state. The flow returned by getUsers then drops
 * the previous listing and starts a new one from the use case. Getters backed by the session
 * expose the signed-in user's id, master and administrator flags, and the active sort. They read
 * sessionManager on every access.
 */
package com.lornelix.core.ui.users.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.User
import com.lornelix.core.use_case.custom_sort.UpdateUserSortUseCase
import com.lornelix.core.use_case.users.UserListUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserListViewModel(
    private val getUsersUseCase: UserListUseCase = UserListUseCase(),
    private val updateUserSortUseCase: UpdateUserSortUseCase = UpdateUserSortUseCase(),
    private val sessionManager: SessionManager = SessionManager
) : ViewModel() {

    private val errorEvents = MutableSharedFlow<Throwable>()
    val errors = errorEvents.asSharedFlow()

    /**
     * Starts with an empty query and the saved user sort, falling back to first-name ascending
     * when no sort is saved.
     */
    private val requestSettingsState = MutableStateFlow(
        RequestSettings(
            searchQuery = "",
            sortConfig = sessionManager.savedSortConfig?.userSort ?: Sort.FIRST_NAME_ASCENDING
        )
    )

    val requestSettings = requestSettingsState.asStateFlow()

    /**
     * Every call returns a new flow. The sort is sent as a one-item list, and every User.Include
     * entry is requested. cachedIn keeps loaded pages for as long as viewModelScope lives.
     */
    fun getUsers() = requestSettingsState.flatMapLatest {
        val filters = listOf(it.sortConfig)

        getUsersUseCase.listUsers(
            query = it.searchQuery,
            sort = filters,
            include = User.Include.entries
        ).cachedIn(viewModelScope)
    }

    val currentUserId
        get() = sessionManager.user?.id

    /**
     * A missing user or a null isMaster counts as 0, so the result is false.
     */
    val isCurrentUserMaster
        get() = (sessionManager.user?.isMaster ?: 0) > 0

    val isSessionFlagEnabled
        get() = sessionManager.userV3?.permissions?.administrator == true

    /**
     * A saved session sort takes priority over the one in requestSettings, so isHeaderSelected
     * follows the session when one is saved.
     */
    val currentSort
        get() = (sessionManager.savedSortConfig?.userSort ?: requestSettings.value.sortConfig)

    fun isHeaderSelected(header: Int) = currentSort.header == header

    /**
     * The use case runs before the state update, so the list reloads only after
     * updateUserSortUseCase returns. If that call throws, the coroutine fails and the sort in
     * requestSettings stays unchanged.
     */
    fun sortBy(sortOptions: Sort) = viewModelScope.launch {
        updateUserSortUseCase(sortOptions)
        requestSettingsState.update { it.copy(sortConfig = sortOptions) }
    }

    fun setSearchQuery(query: String) {
        requestSettingsState.update { it.copy(searchQuery = query) }
    }

    data class RequestSettings(
        val searchQuery: String,
        val sortConfig: Sort,
    )
}
