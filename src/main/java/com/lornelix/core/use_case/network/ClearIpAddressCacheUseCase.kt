package com.lornelix.core.use_case.network

import com.lornelix.core.ui.layouts_tags_new.cameras.SelectedCameraHolder

class ClearIpAddressCacheUseCase(
    private val globalIpAddressCache: SelectedCameraHolder = SelectedCameraHolder,
) {
    fun clearCache() {
        // Clears the address on the shared holder, so every reader of that cache loses it.
        globalIpAddressCache.cachedIpAddress = null
    }
}
