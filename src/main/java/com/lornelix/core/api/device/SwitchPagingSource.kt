/*
 * Loads switches for the Paging library using string page tokens. Each load fetches one page from
 * the repository and turns its tokens into previous and next keys. A refresh restarts from the
 * previous key of the page nearest the anchor.
 */
package com.lornelix.core.api.device

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.model.device.Switch

class SwitchPagingSource(
    private val repository: SwitchListApi,
    private val pageSize: Int,
    private val includes: List<Switch.Include>?,
    private val query: String?,
) : PagingSource<String, Switch>() {
    override val keyReuseSupported = true

    override suspend fun load(
        params: LoadParams<String>,
    ): LoadResult<String, Switch> {
        return try {
            // The first load has no key, so it starts from the empty token, which also marks the
            // first page.
            val page = params.key ?: EMPTY

            val response = repository.getSwitches(
                includes,
                pageSize,
                page,
                query,
            )
            // Paging stops on a short page or a missing token. With pageSize 20 and 15 results,
            // nextKey is null even if a token came back.
            val next = if (response.results.size >= pageSize && !response.nextPageToken.isNullOrEmpty()) {
                response.nextPageToken
            } else {
                null
            }
            // The first page gets no prevKey, so nothing is loaded before it.
            LoadResult.Page(
                data = response.results,
                prevKey = if (page == EMPTY) null else response.prevPageToken,
                nextKey = next,
            )
        } catch (e: Exception) {
            // Any exception ends this load as an error result instead of propagating.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Switch>): String? {
        // With no anchor position the refresh key is null, which reloads from the first page.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey
        }
    }

    companion object {
        const val EMPTY = ""
    }
}
