/*
 * Sets up app-wide services once per process start: Firebase, analytics, session storage, event
 * logging, a keystore token key, periodic bridge checks, a CoreHolder built on an API client,
 * navigation registration, messaging auto-init and a network monitor. Finally it applies the saved
 * appearance mode as the default night mode. getFeatureFlags hands out the CoreHolder built here,
 * so it only works after onCreate has run.
 */
package com.lornelix.core

import analytics.AnalyticsInitializer
import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.profile.AppearanceMode
import com.lornelix.core.network.ApiClientProvider
import com.lornelix.core.network.NetworkChangeMonitor
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.FeatureFlagsProvider
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.KeyStoreManager
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import navigation.NavigationDispatcher

open class AppCoordinator: Application(), FeatureFlagsProvider {
    val bridgeManager = BridgeManager();
    /**
     * Being lateinit, reading it through getFeatureFlags before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coreHolder: CoreHolder
    private lateinit var networkManager : NetworkChangeMonitor
    override fun getFeatureFlags(): CoreHolder  = coreHolder

    override fun onCreate() {
        super.onCreate()
        // The default FirebaseApp must exist before FirebaseMessaging.getInstance is reached in
        // enableFirebaseAutoInit.
        FirebaseApp.initializeApp(this)
        AnalyticsInitializer.init(this)
        // SessionManager gets its context before appearanceMode is read below.
        SessionManager.init(this)

        FirebaseEventsUtil.init(this)

        KeyStoreManager.createTokenKey()
        bridgeManager.startPeriodicCheck(applicationContext)
        coreHolder = CoreHolder(ApiClientProvider("https://login.videoplatform.example"), this)

        CoreHolder.setInstance(this)
        NavigationDispatcher.register(this)

        enableFirebaseAutoInit()
        networkManager = NetworkChangeMonitor(this)

        // Only the three listed modes change AppCompat's default night mode; any other value
        // leaves it as it was.
        when (SessionManager.appearanceMode)
        {
            AppearanceMode.LIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            AppearanceMode.DARK -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            AppearanceMode.SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // Sync with system settings
            else -> {}
        }

    }

    fun enableFirebaseAutoInit() {

        // With auto-init on, Firebase Messaging creates its registration token without a manual
        // request, and the flag is kept across app restarts.
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
    }

}
