/*
 * Clears the shared IP address cache by resetting its stored value to null.
 */
package com.lornelix.core.use_case.network


class ClearIpAddressCacheUseCase(
    private val globalIpAddressCache: GlobalIpAddressCache = GlobalIpAddressCache,
) {
    fun clearCache() {
        globalIpAddressCache.cachedIpAddress = null
    }
}
