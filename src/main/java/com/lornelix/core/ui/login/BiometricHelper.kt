/*
 * Shows a biometric prompt over the fragment that also accepts the device PIN, pattern or
 * password, and reports each failed or successful attempt through onResult. On an error, onResult
 * is not called; instead an indefinite snackbar offers a Retry that runs the whole flow again with
 * the same view and callback.
 */
package com.lornelix.core.ui.login

import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.hanwha.android.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.util.concurrent.Executors

fun Fragment.checkBiometric(rootView: View, onResult: (success: Boolean) -> Unit) {
  val authenticationCallback =
    object : BiometricPrompt.AuthenticationCallback() {
      override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // Only user cancellation gets its own message; every other error code shows the
        // too-many-attempts text.
        val message = if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
          R.string.AuthorizationCancelled
        } else {
          R.string.TooManyAttempts
        }

        EenSnackbar(
          rootView = rootView,
          config = EenSnackbar.Config(
            text = { it.getString(message) },
            duration = BaseTransientBottomBar.LENGTH_INDEFINITE,
            button = EenSnackbar.Button(
              textRes = R.string.Retry,
              onClick = {
                this@checkBiometric.checkBiometric(rootView, onResult)
              }
            )
          )
        ).show()
      }

      override fun onAuthenticationFailed() {
        // Fires for a single rejected attempt while the prompt stays open, so onResult(false) can
        // arrive several times before a success or an error.
        onResult(false)
      }

      override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onResult(true)
      }
    }

  val biometricPrompt =
    BiometricPrompt(this, Executors.newSingleThreadExecutor(), authenticationCallback)

  val promptInfo = BiometricPrompt.PromptInfo.Builder()
    .setTitle(getString(R.string.FingerprintAuthentication))
    .setConfirmationRequired(false)
    .setDeviceCredentialAllowed(true)
    .build()

  biometricPrompt.authenticate(promptInfo)
}
