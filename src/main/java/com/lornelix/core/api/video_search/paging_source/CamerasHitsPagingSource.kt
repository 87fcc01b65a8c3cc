/*
 * Loads camera hits for a fixed time range and fixed attribute filters from VideoSearchRepository,
 * one page per token, for Paging 3. load sends the page token as the query and builds a Page with
 * previous and next keys. Any exception is wrapped in LoadResult.Error so the pager can report or
 * retry it. getRefreshKey restarts loading from the page before the anchor.
 */
package com.lornelix.core.api.video_search.paging_source

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.api.video_search.repository.VideoSearchRepository
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.CamerasHitsResultsItem
import org.joda.time.DateTime

/**
 * Cameras hits paging source
 *
 * @property hitsRepository
 * @property from
 * @property to
 * @property pageSize
 * @property filters
 */
class CamerasHitsPagingSource(
    private val hitsRepository: VideoSearchRepository,
    private val from: DateTime,
    private val to: DateTime,
    private val pageSize: Int,
    private val filters: List<Attributes>
) : PagingSource<String, CamerasHitsResultsItem>() {

    companion object {
        const val defaultPageToken = ""
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CamerasHitsResultsItem> {
        return try {
            // A null key, as on the first load, becomes defaultPageToken. The same value marks the
            // first page when prevKey is set below.
            val pageToken = params.key?:defaultPageToken
            val camerasHits = hitsRepository.getCamerasHitsInRange(
                query = pageToken,
                from = from,
                to = to,
                attributes = filters
            )
            val results = camerasHits.results
            val prevToken = camerasHits.prevPageToken
            val nextToken = camerasHits.nextPageToken
            // A short page or a missing next page token ends the paging
            val isLastPage = if (results != null && results.size < pageSize) {
                // A short page ends paging even if a token came back. For example, pageSize 20
                // with 12 results is the last page.
                true
            } else {
                // A full page still ends paging when nextToken is null or empty. For example, 20
                // of 20 results with no token is the last page.
                nextToken.isNullOrEmpty()
            }

            // Null results give an empty page. On the first page prevKey is null, so the pager
            // never loads before it.
            LoadResult.Page(
                data = results ?: emptyList(),
                prevKey = if (pageToken == defaultPageToken) null else prevToken,
                nextKey = if (isLastPage) null else nextToken
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, CamerasHitsResultsItem>): String? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Returns null with no anchor, so the pager starts from its initial key. Otherwise it
            // returns the prevKey of the closest page, which is null for the first page.
            anchorPage?.prevKey
        }
    }
}
