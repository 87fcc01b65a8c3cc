package com.lornelix.core.preferences

import com.lornelix.core.data_manager.SessionManager

/**
 * App-wide values kept on the device.
 */
object AppPreferences {
    private const val LAST_LOGIN_TIME_KEY = "lastLoginTime"

    fun setLastLoginTime(timeMillis: Long) = SessionManager.write(LAST_LOGIN_TIME_KEY, timeMillis)
}
