package com.lornelix.core.util.di

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.util.CoreHolder

/**
 * Gives the legacy screens the app's network provider and the badge counts of the side menu.
 */
class AppModule private constructor() {

    companion object {
        private val appModule by lazy { AppModule() }

        fun getInstance(): AppModule = appModule
    }

    private val badgeCounts = BadgeCounts()

    /**
     * The provider CoreHolder holds now; it is replaced when the session's host changes.
     */
    fun getApiProvider(): ApiClientProvider = CoreHolder.getInstance().networkManager

    fun getBadgeCounts(): BadgeCounts = badgeCounts

    /**
     * The side menu badges, read from the account's resource counts stored in the session (null
     * until they are fetched).
     */
    class BadgeCounts {
        fun getUsersCount(): Int? = SessionManager.resourceCounts?.users

        fun getDashboardCount(): Int? = SessionManager.resourceCounts?.cameras

        fun getLayoutsCount(): Int? = SessionManager.resourceCounts?.layouts

        fun getTagsCount(): Int? = SessionManager.resourceCounts?.deviceTags

        fun getResponderCount(): Int? = SessionManager.resourceCounts?.responderCameraProxies
    }
}
