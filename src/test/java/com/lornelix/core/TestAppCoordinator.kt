package com.lornelix.core

import com.lornelix.core.data_manager.FakeAndroidKeyStore
import stubserver.StandInServer

/**
 * Robolectric runs this in place of AppCoordinator (it looks for Test<ApplicationName>): the JVM
 * has no "AndroidKeyStore", which AppCoordinator.onCreate needs for the session's token key, so
 * the in-memory one is registered first; and the app's environment points at the stand-in server
 * on this machine before any API client is built.
 */
class TestAppCoordinator : AppCoordinator() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        System.setProperty("environment.url", StandInServer.shared().baseUrl())
        super.onCreate()
    }
}
