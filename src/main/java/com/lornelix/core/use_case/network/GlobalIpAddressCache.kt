package com.lornelix.core.use_case.network

/**
 * The device's public IP address as last fetched; cleared when the network changes.
 */
object GlobalIpAddressCache {
    var cachedIpAddress: String? = null
}
