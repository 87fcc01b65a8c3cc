/*
 * Abstract view model for toggling and saving which resources a user can access. Subclasses supply
 * paged items through fetchItems, and getData calls it again whenever the search query or sort in
 * requestSettings changes. init must run first to create pendingChanges, which holds per-resource
 * toggles keyed by id; updateGrant drops a toggle again in the cases where it matches the starting
 * state. updateItemsAccess sends the toggles with the constructor's type and emits the result on
 * errors.
 */
package com.lornelix.core.ui.users

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.RequestSettings
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.use_case.api.users.resource.UpdateResourceGrantsUseCase
import com.lornelix.core.use_case.custom_sort.UpdateDeviceSortUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Provides access to the list of resource_types with granted / not-granted flag
 */
abstract class ResourceAccessViewModel<T>(
    private val type: ResourceGrant.Type,
    private val updateResourceGrants: UpdateResourceGrantsUseCase = UpdateResourceGrantsUseCase(),
    private val sessionManager: SessionManager = SessionManager,
    private val updateDeviceSortUseCase: UpdateDeviceSortUseCase = UpdateDeviceSortUseCase()
) : ViewModel() {

    abstract fun fetchItems(
        userId: String? = null,
        searchQuery: String? = null,
        sort: Sort? = null
    ): Flow<PagingData<ItemToResourceGrant<T>>>

    /**
     * Starts with the saved device sort if one exists, otherwise with an empty list, so fetchItems
     * then receives a null sort.
     */
    private val requestSettings = MutableStateFlow(RequestSettings(sortOptions = listOfNotNull(sessionManager.savedSortConfig?.deviceSort)))
    val requestSettingsFlow = requestSettings.asStateFlow()

    private val mutableErrors = MutableSharedFlow<Outcome<Exception>>()
    val errors = mutableErrors.asSharedFlow()

    /**
     * Stays null until init runs; while null, updateGrant does nothing, isGranted falls back to
     * the item's grant and changes is empty.
     */
    var pendingChanges: HashMap<String, Boolean>? = null
    val changes: List<ResourceGrantChange>
        get() = pendingChanges?.map { (key, value) -> ResourceGrantChange(key, value) } ?: emptyList()
    private var allByDefault = false

    /**
     * flatMapLatest calls fetchItems again on each settings change and drops the previous pager,
     * passing only the first sort option; cachedIn keeps loaded pages for the life of
     * viewModelScope.
     */
    fun getData(userId: String? = null): Flow<PagingData<ItemToResourceGrant<T>>> {
        return requestSettingsFlow.flatMapLatest {
            fetchItems(
                userId = userId,
                searchQuery = it.searchQuery,
                sort = it.sortOptions.firstOrNull()
            )
        }.cachedIn(viewModelScope)
    }

    val deviceSort
        get() = sessionManager.savedSortConfig?.deviceSort ?: Sort.ASCENDING_NAME

    fun setSearchQuery(value: String) {
        requestSettings.update {
            it.copy(searchQuery = value)
        }
    }

    /**
     * An empty list returns without saving anything; otherwise the first option is persisted
     * before the settings update that reloads getData.
     */
    fun sortBy(sortOptions: List<Sort>): Job {
        return viewModelScope.launch {
            if (sortOptions.isEmpty()) return@launch
            updateDeviceSortUseCase.invoke(sortOptions[0])
            requestSettings.update {
                it.copy(sortOptions = sortOptions)
            }
        }
    }

    /**
     * Only the first call counts, so later calls never overwrite restored changes; a null userId
     * makes every resource start as granted.
     */
    fun init(userId: String? = null, changes: List<ResourceGrantChange> = emptyList()) {
        if (pendingChanges != null) return
        pendingChanges = changes.associateTo(hashMapOf()) { it.id to it.grant }
        allByDefault = userId == null
    }

    /**
     * A pending toggle wins; otherwise an existing grant or allByDefault decides.
     */
    fun isGranted(resourceId: String, grant: ResourceGrant?) = pendingChanges?.get(resourceId) ?: (grant != null || allByDefault)

    fun isSortHeader(sort: Int) = deviceSort.header == sort

    fun updateGrant(resourceId: String, granted: Boolean, grant: ResourceGrant?) {
        // If the change is same as your initial grant, remove it.
        if (allByDefault && granted) {
            pendingChanges?.remove(resourceId)
        } else if (!allByDefault && granted && grant != null) {
            pendingChanges?.remove(resourceId)
        } else {
            // Every other case is stored, e.g. revoking while allByDefault is true stores false.
            pendingChanges?.put(resourceId, granted)
        }
    }

    /**
     * If nothing is collecting errors, the outcome is dropped, because this shared flow has no
     * replay or buffer.
     */
    fun updateItemsAccess(userId: String): Job = viewModelScope.launch {
        mutableErrors.emit(updateResourceGrants.invoke(userId, type, changes))
    }
}
