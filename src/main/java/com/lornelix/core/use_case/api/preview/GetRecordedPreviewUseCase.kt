/*
 * Fetches one recorded preview for a device on a background dispatcher, by default through a
 * repository built over the Retrofit MediaApi. Apart from deviceId, every selector is optional and
 * is passed to the repository unchanged.
 */
package com.lornelix.core.use_case.api.preview

import com.lornelix.core.api.media.MediaApi
import com.lornelix.core.api.media.MediaRepositoryV3
import com.lornelix.core.api.media.MediaVideoApi
import com.lornelix.core.model.device.Preview
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class GetRecordedPreviewUseCase(
    api: MediaApi = ApiClient.retrofit.create(MediaApi::class.java),
    private val repository: MediaVideoApi = MediaRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(
        deviceId: String,
        previewToken: String? = null,
        start: DateTime? = null,
        end: DateTime? = null,
        time: DateTime? = null,
    ): Preview? {
        return withContext(dispatcher) {
            // Any Exception from the repository is printed and swallowed, so a null result carries
            // no reason. Callers cannot tell a failed request from a preview that was not found.
            try {
                repository.getRecordedPreview(
                    deviceId,
                    previewToken,
                    start,
                    end,
                    time
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
