package com.lornelix.core.ui.login.coordinator

import android.util.Log
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.notifications.NotificationRepository
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The device's push token for the login flow: fetched from Firebase and registered with the
 * session once logged in.
 */
class FirebaseCoordinator(private val compositeDisposable: CompositeDisposable) {

    /**
     * Fetches this device's push token and keeps it for the registration after login.
     */
    fun start() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { SessionManager.fcmToken = it }
    }

    /**
     * Registers the saved push token for the new session, then runs [onRegistered] on the main
     * thread. Without a token, or when the registration fails, the login goes on without push
     * messages.
     */
    fun register(onRegistered: () -> Unit) {
        val token = SessionManager.fcmToken ?: return onRegistered()
        val language = Locale.getDefault().language + "_" + Locale.getDefault().country
        NotificationRepository(CoreHolder.getInstance().networkManager)
            .registerDevice(token, language, APP_VERSION)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onRegistered() }, {
                Log.w(TAG, "register()::Failed: ${it.message}")
                onRegistered()
            })
            .addTo(compositeDisposable)
    }

    private companion object {
        const val TAG = "FirebaseCoordinator"
        const val APP_VERSION = "8.0.9"
    }
}
