package com.lornelix.core.app

import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.ServerUrl
import com.lornelix.core.util.CoreHolder

/**
 * The app's legacy API client, kept by [CoreHolder].
 */
class CoreApp private constructor() {

    /**
     * Points the legacy API client at [serverUrl]. Holders of the previous client keep the old
     * address.
     */
    fun setServerUrl(serverUrl: ServerUrl) {
        CoreHolder.getInstance().networkManager = ApiClientProvider(serverUrl.url)
    }

    fun apiClient(): ApiClientProvider = CoreHolder.getInstance().networkManager

    companion object {
        private val instance = CoreApp()

        fun instance(): CoreApp = instance
    }
}
