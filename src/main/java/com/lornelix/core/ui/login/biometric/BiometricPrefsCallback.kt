/*
 * Told once the fingerprint answer is stored, whether asked or not.
 */
package com.lornelix.core.ui.login.biometric

interface BiometricPrefsCallback {
    fun onCompleted()
}
