package com.lornelix.core.ui.login.biometric

import android.app.Activity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.isBiometricAvailable

/**
 * Checks the fingerprint login against the device the login activity runs on.
 */
object BiometricHelper {

    /**
     * A device that can no longer confirm a fingerprint (lock screen or fingerprint removed)
     * cannot show the prompt, so the fingerprint login is turned off.
     */
    fun init(activity: Activity) {
        if (!activity.isBiometricAvailable()) SessionManager.isBiometricEnabled = false
    }
}
