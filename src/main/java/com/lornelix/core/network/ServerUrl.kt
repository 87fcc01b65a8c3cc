package com.lornelix.core.network

/**
 * The address of the server the legacy API calls go to.
 */
data class ServerUrl(val url: String)
