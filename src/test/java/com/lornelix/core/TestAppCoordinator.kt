package com.lornelix.core

import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import com.lornelix.core.data_manager.FakeAndroidKeyStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StandInServer

/**
 * Robolectric runs this in place of AppCoordinator (it looks for Test<ApplicationName>):
 * - the JVM has no "AndroidKeyStore", which AppCoordinator.onCreate needs for the session's token
 *   key, so the in-memory one is registered first;
 * - an uncaught exception is printed, not the end of the test JVM (Crashlytics calls System.exit
 *   when no default handler follows it; on a device the app's process would end);
 * - the service Room's database binds (multi-instance invalidation) is bound as on a device;
 * - the app's environment points at the stand-in server on this machine before any API client is
 *   built.
 */
@OptIn(androidx.room.ExperimentalRoomApi::class)
class TestAppCoordinator : AppCoordinator() {
    override fun onCreate() {
        FakeAndroidKeyStore.install()
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.println("Uncaught exception in ${thread.name}")
                e.printStackTrace()
            }
        }
        val invalidation = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, MultiInstanceInvalidationService::class.java),
            invalidation.onBind(Intent(this, MultiInstanceInvalidationService::class.java)),
        )
        System.setProperty("environment.url", StandInServer.shared().baseUrl())
        // The sales assistant's news feed and Cloud Functions are served by the same stand-in.
        System.setProperty("feed.url", StandInServer.shared().baseUrl() + "feed/")
        System.setProperty("firebase.functions.origin", StandInServer.shared().baseUrl() + "functions")
        super.onCreate()
    }
}
