package com.lornelix.core.component.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.device.AnalyticsCounting
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Preview
import com.lornelix.core.use_case.api.analytics.GetAnalyticsCountingUseCase
import com.lornelix.core.use_case.component.preview.MotionBoxPreviewUseCase
import com.lornelix.core.use_case.component.preview.MultipartStreamFactory
import com.lornelix.core.use_case.component.preview.CacheAndReturnPreviewUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Multipart streams of the [EenMultipartLivePreview]s under one owner, keyed by device id and tag.
 * Each frame is cached and gets its motion boxes.
 */
class EenMultipartLivePreviewViewModel(
    private val multipartStreamFactory: MultipartStreamFactory = MultipartStreamFactory(),
    private val cachePreview: CacheAndReturnPreviewUseCase = CacheAndReturnPreviewUseCase(),
    private val motionBoxPreview: MotionBoxPreviewUseCase = MotionBoxPreviewUseCase(),
    private val getAnalyticsCounting: GetAnalyticsCountingUseCase = GetAnalyticsCountingUseCase(),
) : ViewModel() {

    private class Stream(val stream: MultipartStream, val job: Job, val previews: MutableSharedFlow<Preview>)

    private val streams = mutableMapOf<String, Stream>()

    /**
     * The flow ends when the stream stops (its retries ran out, the server refused the token, or
     * it was unbound). A running stream is shared unless [reconnect] asks for a new one.
     * [onUnauthorized] is called on the main thread.
     */
    fun bindStream(
        url: String,
        deviceId: String,
        tag: String?,
        reconnect: Boolean,
        onUnauthorized: () -> Unit,
    ): Flow<Preview> {
        val key = streamKey(deviceId, tag)
        if (reconnect) unbindStream(deviceId, tag)
        val stream = streams[key]?.takeIf { it.job.isActive }
            ?: startStream(url, deviceId, onUnauthorized).also { streams[key] = it }
        return channelFlow {
            val forward = launch { stream.previews.collect { send(it) } }
            stream.job.join()
            forward.cancel()
        }
    }

    fun unbindStream(deviceId: String, tag: String?) {
        streams.remove(streamKey(deviceId, tag))?.let {
            it.stream.stop()
            it.job.cancel()
        }
    }

    fun observeAnalyticsCounting(camera: Camera): Flow<AnalyticsCounting> =
        getAnalyticsCounting.observeAnalyticsCounting(camera)

    private fun startStream(url: String, deviceId: String, onUnauthorized: () -> Unit): Stream {
        val previews = MutableSharedFlow<Preview>(replay = 1)
        val stream = multipartStreamFactory.create(url = url, deviceId = deviceId)
        // The stream runs as a child of this job, so the job ends with the stream.
        val job = viewModelScope.launch {
            stream.start(
                scope = this,
                onNewImage = { preview ->
                    cachePreview.cachePreview(preview)?.let { previews.emit(motionBoxPreview.withMotionBox(it)) }
                },
                onUnauthorized = { viewModelScope.launch(Dispatchers.Main) { onUnauthorized() } },
            )
        }
        return Stream(stream, job, previews)
    }

    private fun streamKey(deviceId: String, tag: String?) = "$deviceId:$tag"
}
