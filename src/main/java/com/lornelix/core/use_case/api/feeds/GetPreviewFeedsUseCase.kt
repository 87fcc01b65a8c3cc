package com.lornelix.core.use_case.api.feeds

import com.lornelix.core.api.feeds.FeedSearchApi
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.feeds.Feed
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for fetching preview feeds
 * @param feedsRepository The [FeedSearchApi] instances for making network requests
 * @param mergeFeeds The [MergeFeedsWithLocalRTSPFeedsUseCase] instances to merge local RTSP feeds with the fetched feeds
 * @param dispatcher The Coroutine dispatcher to use for fetching feeds
 */
class GetPreviewFeedsUseCase(
  private val feedsRepository: FeedSearchApi,
  private val mergeFeeds: MergeFeedsWithLocalRTSPFeedsUseCase = MergeFeedsWithLocalRTSPFeedsUseCase(feedsRepository),
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
  /**
   * Fetches preview feeds for a given list of cameras
   * @param devices List of [Camera] for which feeds should be fetched
   * @return List of [Feed] objects representing the preview feeds
   */
  suspend operator fun invoke(devices: List<Camera>): List<Feed> = withContext(dispatcher) {
    // Camera ids are used as the tags. An empty devices list still sends a request, with an empty
    // tag list rather than null.
    val feeds = feedsRepository.getFeedsByQuery(
      null,
      null,
      devices.map { it.id },
      Feed.Type.PREVIEW,
      listOf(Feed.Include.MULTI_PART),
    )
    // Only the results of this single response are merged. Request errors are not caught here, so
    // they reach the caller.
    mergeFeeds(feeds.results, devices)
  }
}
