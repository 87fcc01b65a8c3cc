package com.lornelix.core.util

import android.app.Activity
import com.lornelix.core.data_manager.SessionManager

/**
 * Keeps screens closed that the account's settings lock.
 */
object AccessGuard {

    /**
     * True when the session's account has all settings disabled (is_disable_all_settings); the
     * [activity] asking stays as it is.
     */
    fun isBlocked(activity: Activity): Boolean = SessionManager.permissionSummary.disabled
}
