/*
 * Loads cameras page by page for the Paging library, fetching each page from CameraDataApi with
 * the filters and sort given at construction. Page keys are string tokens returned by the
 * repository, which are passed back as the token of the next request.
 */
package com.lornelix.core.api.device.camera

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.layout.LayoutV3

/**
 * The filters are read-only for the life of the source, so new filters need a new instance.
 */
class CameraPagingSource(
    private val repository: CameraDataApi,
    private val includes: List<Camera.Include>? = null,
    private val nameFilter: String? = null,
    private val searchText: String? = null,
    private val layout: LayoutV3? = null,
    private val tag: Tag? = null,
    private val flagFilter: Boolean? = null,
    private val sort: Sort? = null,
) : PagingSource<String, Camera>() {

    companion object{
        const val EMPTY_TOKEN = ""
    }

    override val jumpingSupported: Boolean = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Camera> {
        return try {
            // The first load has no key, so EMPTY_TOKEN is sent, and it also marks that page as
            // the first.
            val token = params.key ?: EMPTY_TOKEN
            val pageSize = params.loadSize

            val r = repository.getCameras(
                includes,
                pageSize,
                token,
                nameFilter,
                searchText,
                null,
                layout?.id,
                tag?.let { listOf(it.name) },
                flagFilter,
                sort
            )

            val results = r.results
            val nextPageToken = r.nextPageToken
            LoadResult.Page(
                data = results,
                prevKey = when (token) {
                    // The first page has no earlier page, so backward loading stops here.
                    EMPTY_TOKEN -> null
                    else -> r.prevPageToken
                },
                nextKey = when {
                    // A short page ends the list even if a token came back. For example, a
                    // loadSize of 20 with 15 results gives no nextKey.
                    results.size < params.loadSize -> null
                    nextPageToken.isNullOrEmpty() -> null
                    else -> nextPageToken
                }
            )
        } catch (e: Exception) {
            // Any exception becomes an error result instead of propagating out of load.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Camera>): String? {
        val anchorPosition = state.anchorPosition ?: return null
        // Refresh restarts from the previous key of the page nearest the anchor. With no anchor,
        // null leads load back to the first page.
        return state.closestPageToPosition(anchorPosition)?.prevKey
    }
}
