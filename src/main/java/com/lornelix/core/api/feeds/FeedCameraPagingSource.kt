/*
 * Loads cameras page by page for the Paging library, using string page tokens as keys, and pairs
 * each camera with a preview feed. Each load asks the camera repository for one page filtered by
 * the optional includes, query, layout, tag and sort, then fetches preview feeds for that page's
 * cameras and matches them by device id. Any exception becomes a LoadResult.Error instead of
 * propagating.
 */
package com.lornelix.core.api.feeds

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.use_case.api.feeds.GetPreviewFeedsUseCase

class FeedCameraPagingSource(
    private val cameraRepository: CameraDataApi,
    private val feedsRepository: FeedSearchApi,
    val includes: List<Camera.Include>? = null,
    val query: String? = null,
    val sort: String? = null,
    val layout: LayoutV3? = null,
    val tag: Tag? = null,
    val getPreviewFeeds: GetPreviewFeedsUseCase = GetPreviewFeedsUseCase(feedsRepository)
) : PagingSource<String, FeedCamera>() {
    companion object {
        const val EMPTY_STRING = ""
    }

    override val jumpingSupported: Boolean = true
    override suspend fun load(params: LoadParams<String>): LoadResult<String, FeedCamera> {
        return try {
            // A null key on the initial load becomes the empty token, which later marks the first
            // page so that prevKey is null.
            val pageToken = params.key ?: EMPTY_STRING
            // The sort string maps to the first Sort entry with a matching value, and a null or
            // unknown string passes null.
            val cameraResponse = cameraRepository.getCameras(
                includes,
                params.loadSize,
                pageToken,
                null,
                query,
                null,
                layout?.id,
                tag?.let { listOf(tag.name) },
                null,
                Sort.entries.firstOrNull { it.value == sort }
            )
            val previewFeeds = getPreviewFeeds(cameraResponse.results)
            // A camera with no matching preview feed keeps a null feed, and if several feeds share
            // a device id, the first one wins.
            val results = cameraResponse.results.map { camera ->
                FeedCamera(
                    camera = camera,
                    feed = previewFeeds.firstOrNull { it.deviceId == camera.id }
                )
            }
            val nextPageToken = cameraResponse.nextPageToken

            // Paging stops on a short page, such as 17 results for a loadSize of 20, or when no
            // next token comes back.
            val isEndOfPaging = results.size < params.loadSize || nextPageToken.isNullOrEmpty()

            LoadResult.Page(
                data = results,
                prevKey = if (pageToken == EMPTY_STRING) null else cameraResponse.prevPageToken,
                nextKey = if (isEndOfPaging) null else nextPageToken
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, FeedCamera>): String? {
        // Refresh from the prevKey of the page closest to anchorPosition;
        // null when there is no anchor position or no such page.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey
        }
    }
}
