/*
 * Shows a system biometric prompt as soon as the fragment is created and reports the outcome back
 * through a fragment result on the host activity's fragment manager. A successful authentication
 * or a back press publishes a result under REQUEST_KEY, with RESULT_OK or RESULT_CANCELED stored
 * under RESULT_CODE_KEY, and then navigates up. A terminal prompt error publishes nothing and
 * shows an indefinite snackbar whose Retry button starts the same prompt again. Prompt callbacks
 * are delivered on a private single-thread executor, so the success path hops to the main
 * dispatcher before it touches the fragment manager or navigation.
 */
package com.lornelix.core.ui.login.view

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Toast
import androidx.activity.addCallback
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.util.systemPxToDp
import com.lornelix.hanwha.android.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

/**
 * Invisible fragment for displaying biometric authentication prompt.
 */
class BiometricFragment : Fragment() {
    
    companion object {
        const val ACTIVITY_TAG = "BiometricActivity"
        const val REQUEST_KEY = "BIOMETRIC_REQUEST"
        const val RESULT_CODE_KEY = "BIOMETRIC_RESULT_CODE"
    }

    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Passed to BiometricPrompt as its callback executor and shut down in onDestroy.
     */
    private val executor = Executors.newSingleThreadExecutor()

    //region Overrides
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The prompt must exist, and promptInfo must be built, before authenticate() runs, because
        // both are lateinit and reading either one unset throws.
        initBiometricPrompt()
        // The callback is tied to this fragment's lifecycle, so a back press while the fragment is
        // alive reports cancellation instead of plain back navigation.
        activity?.onBackPressedDispatcher?.addCallback(
                owner = this,
                onBackPressed = { notifyAboutCancelling() }
        )
        promptInfo = createPromptInfo()
        authenticate()
    }

    override fun onDestroy() {
        // shutdown() rejects any new tasks but lets tasks already queued finish.
        executor.shutdown()
        super.onDestroy()
    }

    //endregion

    //region Methods
    private fun authenticate() {
        // Reuses the same promptInfo on every call, including retries from the snackbar.
        biometricPrompt.authenticate(promptInfo)
    }

    private fun createPromptInfo(): BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.FingerprintAuthentication))
            .setConfirmationRequired(false)
            .setDeviceCredentialAllowed(true)
            .build()

    private fun initBiometricPrompt() {
        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            // Reached for terminal errors such as lockout or the user dismissing the prompt; no
            // fragment result is published on this path.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                notifyAboutFailure()
            }

            // A rejected attempt is not terminal: the prompt stays open, so this only logs.
            override fun onAuthenticationFailed() {
                Log.e(ACTIVITY_TAG, "Authentication failed: " +
                        "Biometric Prompt - Invalid authentication attempt")
            }

            override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
            ) {
                // The callback runs on the executor thread, so posting to Main is needed before
                // the fragment manager and NavController are used.
                lifecycleScope.launch(Dispatchers.Main) {
                    activity?.supportFragmentManager
                        ?.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_CODE_KEY to Activity.RESULT_OK))
                    findNavController().navigateUp()
                }
            }
        })
    }

    //endregion

    //region Private methods
    private fun notifyAboutCancelling() {
        // If the fragment is detached, nothing is shown, no result is sent and there is no
        // navigation.
        val context = context ?: return
        Toast.makeText(context, getString(R.string.AuthorizationCancelled), Toast.LENGTH_SHORT)
                .show()
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.supportFragmentManager
                ?.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_CODE_KEY to Activity.RESULT_CANCELED))
            findNavController().navigateUp()
        }
    }

    private fun notifyAboutFailure() {
        // Without an attached view there is nowhere to anchor the snackbar, so the failure is
        // dropped silently.
        val root = view?.rootView ?: return
        val config = EenSnackbar.Config(
                text = { getString(R.string.TooManyAttempts) },
                duration = Snackbar.LENGTH_INDEFINITE,
                button = EenSnackbar.Button(
                        textRes = R.string.Retry,
                        onClick = { authenticate() }
                )
        )

        val eenSnackbar = EenSnackbar(
                rootView = root,
                config = config
        )
        // add bottom margin
        view?.updateLayoutParams<MarginLayoutParams> {
            setMargins(marginStart, topMargin, marginEnd, bottomMargin + 128.systemPxToDp())
        }
        eenSnackbar.show()
    }
    //endregion
}
