package com.lornelix.core.use_case.component.preview

import com.lornelix.core.model.device.Preview

/**
 * Inserts a preview into the cache and returns the same preview.
 */
class CacheAndReturnPreviewUseCase(private val insertPreviewToCacheUseCase: PreviewCacheUseCase = PreviewCacheUseCase()) {
    fun cachePreview(preview: Preview?): Preview? {
        // Null skips caching and returns null; otherwise the same instance is returned after it is
        // cached.
        return preview?.also {
            insertPreviewToCacheUseCase.cachePreview(it)
        }
    }
}
