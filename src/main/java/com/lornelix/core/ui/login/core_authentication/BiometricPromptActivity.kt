package com.lornelix.core.ui.login.core_authentication

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.ui.login.biometric.BiometricAuthCallback
import com.lornelix.core.ui.login.biometric.BiometricPrefsCallback
import com.lornelix.core.ui.login.biometric.BiometricState
import com.lornelix.core.ui.login.isBiometricAvailable
import com.lornelix.hanwha.android.R

/**
 * An activity that can confirm the user with a fingerprint and ask whether to use one for
 * logging in.
 */
abstract class BiometricPromptActivity : AppCompatActivity() {

    /**
     * Shows the fingerprint prompt under [title]. A recognised fingerprint unlocks the session;
     * an error ending the prompt (cancel, too many attempts) reports a failure. A single rejected
     * finger lets the prompt ask again.
     */
    fun requestBiometricAuth(title: String, callback: BiometricAuthCallback) {
        val prompt = BiometricPrompt(this, ContextCompat.getMainExecutor(this),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    BiometricState.setUnlocked(true)
                    callback.onAuthenticated()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    callback.onAuthenticationFailed()
                }
            })
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(getString(R.string.FingerprintAuthentication))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
        )
    }

    /**
     * Asks once whether to log in with a fingerprint and stores the answer. Without a usable
     * fingerprint reader the answer is no, without asking.
     */
    fun requestBiometricUserPrefs(callback: BiometricPrefsCallback) {
        if (!isBiometricAvailable()) {
            BiometricState.setUserPrefs(false)
            callback.onCompleted()
            return
        }
        EenAlertDialog.Builder(this).setTitle(R.string.Authentication)
            .setBody(R.string.WouldYouLikeToAuthenticateUsingFingerprint)
            .setNegativeButton(R.string.YesAwesome) { -> onUserPrefs(true, callback) }
            .setPositiveButton(R.string.NoThanks) { -> onUserPrefs(false, callback) }
            .create().apply { setOnCancelListener { onUserPrefs(false, callback) } }
            .show()
    }

    private fun onUserPrefs(enabled: Boolean, callback: BiometricPrefsCallback) {
        BiometricState.setUserPrefs(enabled)
        // The user has just proved who they are with the password.
        BiometricState.setUnlocked(enabled)
        callback.onCompleted()
    }
}
