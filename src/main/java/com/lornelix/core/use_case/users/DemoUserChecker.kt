/*
 * Matches the session user against a given demo email.
 */
package com.lornelix.core.use_case.users

import com.lornelix.core.data_manager.SessionManager

class DemoUserChecker(
    private val sessionManager: SessionManager = SessionManager,
) {
    /**
     * A null demo-mode flag counts as off.
     */
    fun isDemoUser(demoUserEmail: String, isDemoMode: Boolean?) =
        (sessionManager.user?.email == demoUserEmail) && isDemoMode == true
}
