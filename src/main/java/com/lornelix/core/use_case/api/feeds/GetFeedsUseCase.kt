package com.lornelix.core.use_case.api.feeds

import com.lornelix.core.api.feeds.FeedListApi
import com.lornelix.core.api.feeds.FeedSearchApi
import com.lornelix.core.api.feeds.FeedsRepositoryV3
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.feeds.Feed
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for fetching a list of [Feed]s from the API.
 * @property feedsApi, represents the API access object.
 */
class GetFeedsUseCase(
  feedsApi: FeedListApi = ApiClient.retrofit.create(FeedListApi::class.java),
  private val feedsRepository: FeedSearchApi = FeedsRepositoryV3(feedsApi),
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

  /**
   * Invoke method to fetch a paged list of [Feed]s from the server.
   * @param size, specifies the number of items per page.
   * @param offset, indicates the starting position for pagination.
   * @param deviceIds, optional list of device ids to filter the [Feed]s.
   * @param type, specifies the type of Feed to fetch.
   * @param include, optional list of [Feed.Include] that specifies which data should be included.
   */
  suspend operator fun invoke(
    size: Int? = null,
    offset: String? = null,
    deviceIds: List<String>? = null,
    type: Feed.Type? = null,
    include: List<Feed.Include>? = null,
  ): UseCaseResult<PagedResponse<Feed>, Exception> = withContext(dispatcher) {
    // Any Exception from the repository is returned as UseCaseResult.Error instead of being thrown.
    try {
      // Null arguments are passed through unchanged, so the repository decides what an omitted
      // size, offset or filter means.
      UseCaseResult.Success(feedsRepository.getFeedsByQuery(size, offset, deviceIds, type, include))
    } catch (e: Exception) {
      UseCaseResult.Error(e)
    }
  }
}
