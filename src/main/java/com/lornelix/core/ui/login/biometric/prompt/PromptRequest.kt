/*
 * The two prompts BiometricEventBus asks the login activity to show.
 */
package com.lornelix.core.ui.login.biometric.prompt

sealed class PromptRequest {
    object Auth : PromptRequest()
    object UserPrefs : PromptRequest()
}
