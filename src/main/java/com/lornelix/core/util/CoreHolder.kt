/*
 * Keeps a process-wide FeatureFlagsProvider slot in the companion and lets callers rebuild the
 * ApiClientProvider from a host name.
 */
package com.lornelix.core.util

import android.app.Application
import android.util.Log
import com.lornelix.core.network.ApiClientProvider

class CoreHolder(var networkManager: ApiClientProvider,
                 var application: Application) {

    companion object {

        private const val TAG = "CoreHolder"
        private var instance: FeatureFlagsProvider? = null

        fun getInstanceOrNull() = instance

        @JvmStatic
        fun getInstance() = instance!!.featureFlags

        fun setInstance(instance: FeatureFlagsProvider?) {
            Companion.instance = instance
        }
    }

    fun setBaseUrl2(hostV3: String) {
        val baseUrlV1 = "https://" + hostV3.replace("api.", "")
        Log.d(TAG, "setBaseUrl():: hostV3: $hostV3 - baseUrlV1: $baseUrlV1")

        networkManager = ApiClientProvider(baseUrl = baseUrlV1)
    }
}
