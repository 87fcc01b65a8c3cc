/*
 * Turns a search query into a flow of paged tags. setQuery updates a state flow; tags() maps each
 * query to a repository paging flow cached in viewModelScope and remembers it with its query. A
 * repeat collection under the same query reuses the loaded pages, and flatMapLatest drops the old
 * flow when the query changes.
 */
package com.lornelix.core.ui.search_dynamic.tag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.tag.PaginatedTagApi
import com.lornelix.core.api.tag.TagApi
import com.lornelix.core.api.tag.TagRepositoryV3
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.device.Tag
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flatMapLatest

class TagSearchViewModel @JvmOverloads constructor(
    database: VMSDatabase,
    api: TagApi = ApiClient.retrofit.create(TagApi::class.java),
    private val repository: PaginatedTagApi = TagRepositoryV3(database, api),
) : ViewModel() {

    /**
     * Holds one flow only; a new query overwrites it.
     */
    private var cachedTags: Pair<Flow<PagingData<Tag>>, String>? = null
    private val mutableQuery = MutableStateFlow("")
    val query: SharedFlow<String> = mutableQuery

    fun setQuery(value: String) {
        // An equal value is ignored by the state flow, so it triggers no reload.
        mutableQuery.value = value
    }

    fun tags(): Flow<PagingData<Tag>> = mutableQuery.flatMapLatest {
        // Reuse the cached paging flow while the query is unchanged.
        val paginatedDevices = cachedTags?.takeIf { of -> of.second == it }?.first
        paginatedDevices ?: repository.getTagsPaginated(it).cachedIn(viewModelScope)
            .also { tags -> cachedTags = Pair(tags, it) }
    }
}
