/*
 * Told by requestBiometricAuth whether the fingerprint prompt succeeded or ended.
 */
package com.lornelix.core.ui.login.biometric

interface BiometricAuthCallback {
    fun onAuthenticated()

    fun onAuthenticationFailed()
}
