package com.lornelix.core.component.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.device.Preview
import com.lornelix.core.model.feeds.Feed
import com.lornelix.core.use_case.api.feeds.GetFeedsUseCase
import com.lornelix.core.use_case.component.preview.MultipartStreamFactory
import com.lornelix.core.util.UseCaseResult
import com.lornelix.player_sdk.model.DataViewport
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * View Model that handles the MultipartStream and exposes state flows of the received previews
 * and of the video size.
 *
 * [getMultipartStreamUseCase]: Use case to create the MultipartStream.
 * [getFeeds]: Use case to fetch the multipart feed URL.
 */
class EenSimpleMultipartLivePreviewViewModel constructor(
    private val getMultipartStreamUseCase: MultipartStreamFactory = MultipartStreamFactory(),
    private val getFeeds: GetFeedsUseCase = GetFeedsUseCase(),
) : ViewModel() {

    private var multipartUrl: String? = null
    private var multipartStream: MultipartStream? = null
    var viewport: DataViewport? = null
        private set
    private var deviceId: String? = null
    private var streamJob: Job? = null

    private val mutableVideoSize = MutableStateFlow<VideoSize?>(null)
    val videoSize = mutableVideoSize.asStateFlow()

    private val mutablePreviews = MutableStateFlow<Preview?>(null)
    val previews = mutablePreviews.asStateFlow()

    val isStreaming: Boolean
        get() = multipartStream?.isRunning() == true

    /**
     * Cancelling the job also stops a feed fetch that is still in progress from bind.
     */
    fun stop() {
        multipartStream?.stop()
        streamJob?.cancel()
    }

    fun updateViewport(viewport: DataViewport) {
        this.viewport = viewport
    }

    fun bind(
        deviceId: String,
        initialUrl: String? = null,
        viewport: DataViewport? = null,
        onMultipartStreamError: () -> Unit = {},
    ) {
        // Stops the current stream before a new one is set up, so two streams never feed the same
        // flows.
        multipartStream?.stop()
        streamJob?.cancel()

        streamJob = viewModelScope.launch {
            // The URL is taken from initialUrl first, then the cached URL of the same device, and
            // only then fetched.
            // If none is found, the coroutine ends without starting a stream and without storing
            // deviceId or viewport.
            multipartUrl = initialUrl
                ?: multipartUrl.takeIf { this@EenSimpleMultipartLivePreviewViewModel.deviceId == deviceId }
                ?: fetchMultipartStreamUrl(deviceId) ?: return@launch
            this@EenSimpleMultipartLivePreviewViewModel.deviceId = deviceId
            this@EenSimpleMultipartLivePreviewViewModel.viewport = viewport
            startStream(
                onMultipartStreamError = onMultipartStreamError,
            )
        }
    }

    private suspend fun fetchMultipartStreamUrl(deviceId: String): String? {
        // The third argument is the device id filter of the feeds query.
        val result = getFeeds(null, null, listOf(deviceId), Feed.Type.PREVIEW, listOf(Feed.Include.MULTI_PART))

        if (result is UseCaseResult.Success) {
            val feeds = result.data?.results ?: return null
            // Takes the first feed for this device that has a multipart URL. No match, or a failed
            // fetch, gives null.
            return feeds.firstOrNull {
                it.deviceId == deviceId && it.multipartUrl != null
            }?.multipartUrl
        }

        return null
    }

    private suspend fun handleNewPreview(preview: Preview) {
        mutablePreviews.emit(preview)
        mutableVideoSize.value = VideoSize(
            height = preview.image.height,
            width = preview.image.width,
        )
    }

    private fun startStream(
        onMultipartStreamError: () -> Unit = {},
    ) {
        // Returns without starting if either value was never set.
        val params = multipartUrl ?: return
        val id = deviceId ?: return

        val stream = getMultipartStreamUseCase.create(
            url = params,
            deviceId = id,
        )
        stream.start(
            scope = viewModelScope,
            onNewImage = ::handleNewPreview,
            onUnauthorized = onMultipartStreamError,
            onError = onMultipartStreamError,
        )
        // The stream is stored only after start, so isStreaming reads false until then.
        multipartStream = stream
    }

    /**
     * Data class to hold the video size information.
     * [height]: The height of the video.
     * [width]: The width of the video.
     */
    data class VideoSize(
        val height: Int,
        val width: Int,
    )
}
