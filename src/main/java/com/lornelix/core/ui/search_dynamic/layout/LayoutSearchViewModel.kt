/*
 * Turns the text typed into a search field into a flow of paged layout results. setQuery writes
 * into a state flow, and layouts() maps each query value to a repository paging flow cached in
 * viewModelScope, so loaded pages survive a collector restarting. The newest flow is kept together
 * with its query, so collecting layouts() again with an unchanged query reuses those pages.
 * flatMapLatest stops the previous query's flow once a new query arrives.
 */
package com.lornelix.core.ui.search_dynamic.layout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.layout.LayoutApi
import com.lornelix.core.api.layout.LayoutRemoteApi
import com.lornelix.core.api.layout.LayoutRepositoryV3
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flatMapLatest

class LayoutSearchViewModel @JvmOverloads constructor(
    database: VMSDatabase,
    api: LayoutApi = ApiClient.retrofit.create(LayoutApi::class.java),
    private val repository: LayoutRemoteApi = LayoutRepositoryV3(database, api),
) : ViewModel() {

    /**
     * Only the latest flow is held, so going from "a" to "b" and back to "a" loads "a" again.
     */
    private var cachedLayouts: Pair<Flow<PagingData<LayoutV3>>, String>? = null

    private val mutableQuery = MutableStateFlow("")
    /**
     * Exposed read-only, so only setQuery changes the query.
     */
    val query: SharedFlow<String> = mutableQuery

    /**
     * include reaches the repository only when a new flow is built; a cached flow is matched by
     * query alone.
     */
    fun layouts(
        include: List<LayoutV3.Include> = defaultIncludes,
    ): Flow<PagingData<LayoutV3>> = mutableQuery.flatMapLatest {
        // Reuse the cached paging flow while the query is unchanged.
        val paginatedLayouts = cachedLayouts?.takeIf { of -> of.second == it }?.first
        paginatedLayouts
            ?: repository.getLayoutsPaginated(searchQuery = it, includes = include)
                .cachedIn(viewModelScope).also { layouts -> cachedLayouts = Pair(layouts, it) }
    }

    fun setQuery(value: String) {
        // A state flow skips a value equal to its current one, so setting the same text twice
        // starts no new search.
        mutableQuery.value = value
    }

    companion object {
        /**
         * Each layout is requested with its effective permissions unless the caller passes other
         * includes.
         */
        val defaultIncludes = listOf(LayoutV3.Include.EFFECTIVE_PERMISSIONS)
    }
}
