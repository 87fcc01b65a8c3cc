/*
 * Pages through multi-cameras, fetching one page per load addressed by token. Includes are fixed,
 * and the primary and secondary queries are optional, defaulting to null. Keys work as in the
 * other device sources: a null key means the first page, and errors come back as results.
 */
package com.lornelix.core.api.device

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.model.device.MultiCamera

class MultiCameraPagingSource(
    private val repository: MultiCameraListApi,
    private val pageSize: Int,
    private val includes: List<MultiCamera.Include>?,
    private val query: String? = null,
    private val secondaryQuery: String? = null,
) : PagingSource<String, MultiCamera>() {

    override val jumpingSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, MultiCamera> {
        return try {
            // A null key is sent as the empty token, and that same empty token later suppresses
            // the previous key.
            val pageToken = params.key ?: EMPTY
            val page = repository.getMultiCamerasList(includes, pageSize, pageToken, query, secondaryQuery)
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

    override fun getRefreshKey(state: PagingState<String, MultiCamera>): String? {
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }
    }

    internal companion object {
        const val EMPTY = ""
    }
}
