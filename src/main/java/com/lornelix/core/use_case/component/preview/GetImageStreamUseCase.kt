/*
 * Polls one device's live preview in a loop on a launched coroutine and hands each frame, or a
 * null, to the caller's callback. Ordinary failures raise retryCount, which lengthens the wait
 * before the next attempt. Once retryCount reaches the limit, the job cancels itself. A successful
 * fetch resets the count. The returned Job lets the caller stop polling.
 */
package com.lornelix.core.use_case.component.preview

import com.lornelix.core.api.media.MediaApi
import com.lornelix.core.api.media.MediaRepositoryV3
import com.lornelix.core.api.media.MediaVideoApi
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.device.Preview
import com.lornelix.core.network.v3.ApiClient
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class GetImageStreamUseCase(
    api: MediaApi =
        ApiClient.buildRetrofit(
            { it.writeTimeout(16L, TimeUnit.SECONDS) },
        ).create(MediaApi::class.java),
    private val repository: MediaVideoApi = MediaRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    // This count belongs to the instance, so concurrent invocations of the same instance share it.
    var retryCount = 0
        private set

    suspend operator fun invoke(
        scope: CoroutineScope,
        deviceId: String,
        onPreview: suspend (Preview?) -> Unit,
        retry: Int = 5,
    ): Job = scope.launch(dispatcher) {
        retryCount = 0
        while (this.isActive) {
            // Cancelling makes isActive false, so continue lets the while condition end the loop.
            if (retryCount >= retry) {
                this.cancel()
                continue
            }

            try {
                // The back-off grows linearly: the first attempt waits 0 ms, and after three
                // failures the wait is 3000 ms.
                delay(retryCount * 1000L)
                val preview = repository.getLivePreview(deviceId)
                onPreview(preview)
                retryCount = 0
            } catch (e: Exception) {
                // Timeouts are reported as a missing preview; other failures count toward the retry limit
                when {
                    // retryCount is left unchanged here, so timeouts alone never end the loop.
                    e is SocketTimeoutException || (e is VMSErrorV3 && e.code == 504) -> onPreview(null)
                    else -> {
                        retryCount++
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
