/*
 * Adapts a token-paged endpoint to the Paging library: subclasses implement fetchPage, and load
 * wraps each PagedResponse into a Page keyed by its page tokens, turning any exception into
 * LoadResult.Error.
 */
package com.lornelix.core.api

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.model.PagedResponse

abstract class EenPagingSource<T : Any>(
    private val pageSize: Int? = null
) : PagingSource<String, T>() {
    companion object {
        const val EMPTY_KEY = ""
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, T> {
        return try {
            val key = params.key ?: EMPTY_KEY
            // A constructor pageSize overrides the library's loadSize; with size 20, a response of
            // 12 results ends paging because 12 < 20.
            val size = pageSize ?: params.loadSize
            val response = fetchPage(key, size)
            val results = response.results
            val nextKey = response.nextPageToken
            LoadResult.Page(
                data = results,
                prevKey = if (key == EMPTY_KEY) null else response.prevPageToken,
                // A short page or a missing token means there is nothing more to load
                nextKey = if (results.size < size || nextKey.isNullOrEmpty()) null else nextKey
            )
        } catch (appException: Exception) {
            LoadResult.Error(appException)
        }
    }

    override val keyReuseSupported = true
    /**
     * Refresh restarts from the prevKey of the page nearest the anchor; with no anchor it returns
     * null, so the refresh load uses EMPTY_KEY.
     */
    override fun getRefreshKey(state: PagingState<String, T>): String? {
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }
    }

    protected abstract suspend fun fetchPage(key: String, pageSize: Int): PagedResponse<T>

}
