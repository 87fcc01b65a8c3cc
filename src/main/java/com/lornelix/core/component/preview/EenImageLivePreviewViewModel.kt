package com.lornelix.core.component.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.device.AnalyticsCounting
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Preview
import com.lornelix.core.use_case.api.analytics.GetAnalyticsCountingUseCase
import com.lornelix.core.use_case.component.preview.CachedPreviewUseCase
import com.lornelix.core.use_case.component.preview.GetImageStreamUseCase
import com.lornelix.core.use_case.component.preview.MotionBoxPreviewUseCase
import com.lornelix.core.use_case.component.preview.CacheAndReturnPreviewUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Image streams of the [EenImageLivePreview]s under one owner, keyed by device id and tag. A stream
 * first gives the cached (or last recorded) frame, then the live frames, each cached and with its
 * motion boxes.
 */
class EenImageLivePreviewViewModel(
    private val getImageStream: GetImageStreamUseCase = GetImageStreamUseCase(),
    private val cachedPreview: CachedPreviewUseCase = CachedPreviewUseCase(),
    private val cachePreview: CacheAndReturnPreviewUseCase = CacheAndReturnPreviewUseCase(),
    private val motionBoxPreview: MotionBoxPreviewUseCase = MotionBoxPreviewUseCase(),
    private val getAnalyticsCounting: GetAnalyticsCountingUseCase = GetAnalyticsCountingUseCase(),
) : ViewModel() {

    private class Stream(val job: Job, val previews: MutableSharedFlow<Preview>)

    private val streams = mutableMapOf<String, Stream>()

    /**
     * The flow ends when the stream stops (its retries ran out, or it was unbound). A running
     * stream is shared unless [reconnect] asks for a new one.
     */
    fun bindStream(deviceId: String, tag: String?, reconnect: Boolean): Flow<Preview> {
        val key = streamKey(deviceId, tag)
        if (reconnect) unbindStream(deviceId, tag)
        val stream = streams[key]?.takeIf { it.job.isActive } ?: startStream(deviceId).also { streams[key] = it }
        return channelFlow {
            val forward = launch { stream.previews.collect { send(it) } }
            stream.job.join()
            forward.cancel()
        }
    }

    fun unbindStream(deviceId: String, tag: String?) {
        streams.remove(streamKey(deviceId, tag))?.job?.cancel()
    }

    fun observeAnalyticsCounting(camera: Camera): Flow<AnalyticsCounting> =
        getAnalyticsCounting.observeAnalyticsCounting(camera)

    private fun startStream(deviceId: String): Stream {
        val previews = MutableSharedFlow<Preview>(replay = 1)
        val job = viewModelScope.launch {
            try {
                cachedPreview.getPreview(deviceId)?.let { previews.emit(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing frame (a timed out request) is skipped.
            getImageStream(this, deviceId, { preview ->
                cachePreview.cachePreview(preview)?.let { previews.emit(motionBoxPreview.withMotionBox(it)) }
            })
        }
        return Stream(job, previews)
    }

    private fun streamKey(deviceId: String, tag: String?) = "$deviceId:$tag"
}
