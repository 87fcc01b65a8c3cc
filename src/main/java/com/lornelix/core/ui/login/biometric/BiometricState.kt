package com.lornelix.core.ui.login.biometric

import com.lornelix.core.data_manager.SessionManager

/**
 * Where the fingerprint login stands: enabled by the user's choice (kept with the session), the
 * choice asked once (kept on the device), and unlocked once a prompt succeeded in this process.
 */
object BiometricState {
    private const val USER_PREFS_SET_KEY = "biometricUserPrefsSet"

    private var unlocked = false

    fun isEnabled(): Boolean = SessionManager.isBiometricEnabled

    fun isUnlocked(): Boolean = unlocked

    fun setUnlocked(value: Boolean) {
        unlocked = value
    }

    fun isUserPrefsSet(): Boolean = SessionManager.read(USER_PREFS_SET_KEY, Boolean::class.java) ?: false

    /**
     * Stores the user's answer to the fingerprint question.
     */
    fun setUserPrefs(enabled: Boolean) {
        SessionManager.isBiometricEnabled = enabled
        SessionManager.write(USER_PREFS_SET_KEY, true)
    }
}
