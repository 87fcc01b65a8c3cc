/*
 * Gives a device's preview from the shared image cache when a usable entry exists, and otherwise
 * asks the recorded-preview use case for a frame starting now.
 */
package com.lornelix.core.use_case.component.preview

import com.lornelix.core.component.preview.StoreHolder
import com.lornelix.core.model.device.Preview
import com.lornelix.core.use_case.api.preview.GetRecordedPreviewUseCase
import app.view.ImageCache
import org.joda.time.DateTime

/**
 * Retrieves a cached preview image or fetches a recorded frame if needed.
 */
class CachedPreviewUseCase(
    private val cache: ImageCache<String> = StoreHolder.store,
    private val getRecordedPreviewUseCase: GetRecordedPreviewUseCase = GetRecordedPreviewUseCase(),
) {
    suspend fun getPreview(deviceId: String): Preview? {
        val cached = cache.get(deviceId)
        // An entry whose data is null counts as a miss, because that value becomes the preview's
        // timestamp.
        return if (cached != null && cached.data != null) {
            Preview(image = cached.image, timestamp = cached.data, deviceId = deviceId)
        } else {
            getRecordedPreviewUseCase(deviceId, start = DateTime())
        }
    }
}
