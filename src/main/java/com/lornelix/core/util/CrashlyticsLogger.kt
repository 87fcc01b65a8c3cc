/*
 * Adds the session user id and token presence to the Crashlytics log, then records the exception.
 */
package com.lornelix.core.util

import com.lornelix.core.data_manager.SessionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

fun FirebaseCrashlytics.logSessionError(
    exception: Exception,
    sessionManager: SessionManager = SessionManager
) {
    log("User: ${sessionManager.user?.id}")
    // A set token logs as <redacted> and a missing one as null.
    log("Refresh token: ${sessionManager.refreshTokenV3?.let { "<redacted>" }}")
    log("Access token: ${sessionManager.accessTokenV3?.let { "<redacted>" }}")
    recordException(exception)
}
