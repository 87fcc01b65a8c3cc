/*
 * Builds pages of FeedCamera items for a layout by slicing its panes, ordered by pane id, into
 * windows of pageSize. Each load resolves the window's cameras from the Room cache in one
 * transaction, or from the network when any camera is missing, and then writes the fetched cameras
 * back to the cache. Preview feeds for those cameras are then matched to each pane's camera by
 * device id.
 */
package com.lornelix.core.api.feeds

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.withTransaction
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.use_case.api.feeds.GetPreviewFeedsUseCase
import com.lornelix.core.util.subListClamped
import app.camera.data.CameraDao
import app.ui.DateTimeUtil

class FeedCamerasForLayoutPagingSource(
    private val database: VMSDatabase,
    private val cameraDao: CameraDao = database.cameraDao,
    private val cameraRepository: CameraDataApi,
    private val feedsRepository: FeedSearchApi,
    private val cameraIncludes: List<Camera.Include>? = null,
    layout: LayoutV3,
    private val pageSize: Int,
    private val getPreviewFeeds: GetPreviewFeedsUseCase = GetPreviewFeedsUseCase(feedsRepository),
    private val dateTimeUtil: DateTimeUtil = DateTimeUtil,
) : PagingSource<Int, FeedCamera>() {
    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }

    /**
     * Sorting by id keeps the same panes on the same page index across loads and refreshes.
     */
    private val panes = layout.panes.sortedBy { it.id }
    private val jumpingEnabled = true

    override val jumpingSupported: Boolean
        get() = jumpingEnabled

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FeedCamera> =
        try {
            val currentPage = params.key ?: DEFAULT_PAGE_INDEX
            // For example, page 2 with pageSize 10 covers panes 20 until 30; subListClamped trims
            // the window when fewer panes exist.
            val rangeStart = currentPage * pageSize
            val rangeEnd = rangeStart + pageSize

            val pagePanes = panes.subListClamped(rangeStart, rangeEnd)

            // Distinct ids let a camera shown in several panes be looked up once, and the size
            // check below compares against this deduplicated count.
            val cameraIds = pagePanes.map { it.cameraId }.distinct()

            // use cached cameras only when every requested camera is present
            val cameras = database.withTransaction {
                val cameras = cameraDao.getCachedCameras(
                    cameraIds,
                    dateTimeUtil.currentMillis,
                )
                // If, say, 3 of 4 ids are cached, all 4 are refetched, and fetchCameras updates
                // the cache inside this same transaction.
                if (cameras.size != cameraIds.size) {
                    fetchCameras(cameraIds)
                } else {
                    cameras
                }
            }

            val previewFeeds = getPreviewFeeds(cameras)

            // Each pane gets its own copy carrying its compositeId, so one camera in two panes
            // yields two items; panes whose camera was not returned are dropped.
            val viewportCameras = pagePanes
                .mapNotNull { pane ->
                    cameras.firstOrNull { it.id == pane.cameraId }?.copy(compositeId = pane.compositeId)
                }

            // feed stays null when no preview feed has this camera's device id.
            val feedCameras = viewportCameras.map { camera ->
                val feed = previewFeeds.firstOrNull { feed ->
                    feed.deviceId == camera.id
                }

                FeedCamera(camera, feed)
            }

            LoadResult.Page(
                feedCameras,
                prevKey = if (currentPage == DEFAULT_PAGE_INDEX) null else currentPage - 1,
                nextKey = if (feedCameras.size < pageSize) null else currentPage + 1,
            )
        } catch (e: Exception) {
            // Failures become an error result for Paging rather than escaping load.
            LoadResult.Error(e)
        }

    private suspend fun fetchCameras(cameraIds: List<String>): List<Camera> {
        val response = cameraRepository.getCameras(
            cameraIncludes,
            maxOf(20, cameraIds.size),
            null,
            null,
            null,
            cameraIds,
            null,
            null,
            null,
            null,
        )

        val cameras = cameraRepository.resolveCameras(response.results)

        // remove all expired camera items from cache
        cameraDao.deleteExpired(dateTimeUtil.currentMillis)

        // update cache with latest data from network
        cameraDao.insertAll(*cameras.toTypedArray())

        return cameras
    }

    override fun getRefreshKey(state: PagingState<Int, FeedCamera>): Int? {
        // refresh from the previous key of the page closest to the anchor position
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }
    }
}
