package com.lornelix.core.util

import com.lornelix.core.data_manager.SessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Tags crash reports with the session. The first reference to the object (LoginFragment makes
 * one) installs, once per process, an uncaught-exception handler that writes the signed-in user
 * to the Crashlytics log and then hands the crash on to the handler installed before it
 * (Crashlytics' own, which records the crash together with that log).
 */
object CrashReporter {

    private val nextHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            FirebaseCrashlytics.getInstance().log("User: ${SessionManager.user?.id}")
            nextHandler?.uncaughtException(thread, throwable)
        }
    }
}
