/*
 * Gathers all video media for a device and time window by paging through the repository, which by
 * default wraps the Retrofit MediaApi. Each request carries the token from the previous page, and
 * results are appended in page order. The loop stops when no token comes back. One failed page
 * throws away everything gathered so far and yields null.
 */
package com.lornelix.core.use_case.api.media

import com.lornelix.core.api.media.MediaApi
import com.lornelix.core.api.media.MediaRepositoryV3
import com.lornelix.core.api.media.MediaVideoApi
import com.lornelix.core.model.history_browser.Media
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class GetMediaVideoListUseCase(
    mediaAPIV3: MediaApi = ApiClient.retrofit.create(MediaApi::class.java),
    private val mediaRepository: MediaVideoApi = MediaRepositoryV3(mediaAPIV3),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object {
        private val defaultIncludes = listOf(Media.Include.MP4)
    }

    suspend operator fun invoke(
        deviceId: String,
        start: DateTime,
        end: DateTime,
        limit: Int? = null,
        includes: List<Media.Include> = defaultIncludes,
    ): List<Media>? =
        withContext(dispatcher) {
            val allMedia = mutableListOf<Media>()

            // Follow the page tokens until the last page; a failed page yields null
            var currentToken: String? = null
            // The first request goes out with a null token. limit is sent with every page request
            // rather than capping allMedia, and a page that returns a non-empty token always
            // triggers another request.
            do {
                val response = mediaRepository.getMediaVideoList(
                    deviceId,
                    start,
                    end,
                    includes,
                    currentToken,
                    limit
                ).getOrNull() ?: return@withContext null

                currentToken = response.nextPageToken
                allMedia.addAll(response.results)
            } while (currentToken.isNullOrEmpty().not())

            allMedia
        }
}
