/*
 * Pages through bridges the same way the device source does. Each load fetches one page from the
 * repository with fixed includes, query and sort, keyed by an opaque page token. A null key starts
 * from the first page, and failures come back as error results.
 */
package com.lornelix.core.api.device

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.bridge.Bridge

class BridgePagingSource(
    private val repository: BridgeListApi,
    private val pageSize: Int,
    private val includes: List<Bridge.Include>?,
    private val query: String?,
    private val sort: Sort?,
) : PagingSource<String, Bridge>() {

    override val jumpingSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Bridge> {
        return try {
            val pageToken = params.key ?: EMPTY
            val page = repository.getBridgesList(
                includes = includes,
                pageSize = pageSize,
                pageToken = pageToken,
                query = query,
                sort = sort,
            )
            // A short page or a missing token ends paging. A full page with a non-empty token uses
            // that token as the next key.
            val hasNextPage = page.results.count() >= pageSize && !page.nextPageToken.isNullOrEmpty()
            LoadResult.Page(
                data = page.results,
                prevKey = if (pageToken == EMPTY) null else page.prevPageToken,
                nextKey = if (hasNextPage) page.nextPageToken else null,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Bridge>): String? {
        // Refresh restarts from the previous key of the page nearest the anchor, or from the first
        // page when that page has none.
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }
    }

    internal companion object {
        const val EMPTY = ""
    }
}
