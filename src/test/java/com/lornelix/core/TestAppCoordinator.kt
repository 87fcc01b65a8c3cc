package com.lornelix.core

import com.lornelix.core.data_manager.FakeAndroidKeyStore

/**
 * Robolectric runs this in place of AppCoordinator (it looks for Test<ApplicationName>): the JVM
 * has no "AndroidKeyStore", which AppCoordinator.onCreate needs for the session's token key, so
 * the in-memory one is registered first.
 */
class TestAppCoordinator : AppCoordinator() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        super.onCreate()
    }
}
