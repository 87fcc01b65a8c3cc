package com.lornelix.core.use_case.component.preview

import com.lornelix.core.component.preview.StoreHolder
import com.lornelix.core.model.device.Preview
import app.view.ImageCache

/**
 * Stores preview images into the shared cache for later reuse.
 */
class PreviewCacheUseCase(
    private val cache: ImageCache<String> = StoreHolder.store,
) {
    fun cachePreview(preview: Preview) {
        // Keyed by device id. The timestamp is stored as the entry's data, which
        // CachedPreviewUseCase needs to count it as a hit.
        cache.put(preview.deviceId, preview.image, preview.timestamp)
    }
}
