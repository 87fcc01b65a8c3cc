/*
 * Loads one camera's search hits page by page for a fixed time window, filter list and sort order,
 * using server page tokens as Paging keys. Each load sends the key to the repository, or the empty
 * token when there is no key. It wraps every result with the response's camera details and total
 * count. The page's results and tokens decide whether previous and next keys are set, and any
 * exception becomes an error result.
 */
package com.lornelix.core.api.video_search.paging_source

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.api.video_search.repository.VideoSearchRepository
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.SingleCameraHitsResultItem
import com.lornelix.core.model.video_search.response.SortType
import org.joda.time.DateTime

class SingleCameraHitsPagingSource(
    private val hitsRepository: VideoSearchRepository,
    private val cameraId: String,
    private val from: DateTime,
    private val to: DateTime,
    private val pageSize: Int,
    private val filters: List<Attributes>,
    private val sortType: SortType,
) : PagingSource<String, SingleCameraHitsResultItem>() {

    /**
     * Setting this to true stops Paging from failing when the server hands back a token that was
     * already used as a key.
     */
    override val keyReuseSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, SingleCameraHitsResultItem> {
        return try {
            // Paging passes a null key on the initial load, so that load asks for the first page
            // with the empty token.
            val pageToken = params.key ?: EMPTY_PAGE_TOKEN
            val response = hitsRepository.getSingleCameraHits(
                pageToken,
                pageSize,
                cameraId,
                from,
                to,
                filters,
                sortType,
            )

            // A further page exists only when this one is full and the server returned a token
            val hasNextPage = response.results.size >= pageSize && !response.nextPageToken.isNullOrEmpty()

            // For example, with pageSize 20, a full page of 20 results and a non-empty next token
            // gives that token as nextKey, while 15 results end paging.
            LoadResult.Page(
                data = response.results.map {
                    SingleCameraHitsResultItem(
                        result = it,
                        cameraDetails = response.cameraDetails,
                        totalCount = response.totalSize ?: 0,
                    )
                },
                // The first page has no previous page
                prevKey = if (pageToken == EMPTY_PAGE_TOKEN) null else response.prevPageToken,
                nextKey = if (hasNextPage) response.nextPageToken else null,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Refreshing restarts from the previous token of the page nearest the anchor, or from the
     * first page when that page has no previous key.
     */
    override fun getRefreshKey(state: PagingState<String, SingleCameraHitsResultItem>): String? {
        return state.anchorPosition?.let {
            state.closestPageToPosition(it)?.prevKey
        }
    }

    companion object {
        const val EMPTY_PAGE_TOKEN = ""
    }
}
