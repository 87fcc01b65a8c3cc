package com.lornelix.core.util

import com.lornelix.core.data_manager.SessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun FirebaseCrashlytics.logSessionError(
    exception: Exception,
    sessionManager: SessionManager = SessionManager
) {
    log("User: ${sessionManager.getUser()?.id}")
    // Only whether each token exists is logged: a present token prints "<redacted>" and a missing
    // one prints "null".
    log("Refresh token: ${sessionManager.getRefreshTokenV3()?.let { "<redacted>" }}")
    log("Access token: ${sessionManager.getAccessTokenV3()?.let { "<redacted>" }}")
    recordException(exception)
}
