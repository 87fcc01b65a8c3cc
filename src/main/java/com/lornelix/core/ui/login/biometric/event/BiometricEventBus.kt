package com.lornelix.core.ui.login.biometric.event

import com.lornelix.core.ui.login.biometric.prompt.PromptBus
import com.lornelix.core.ui.login.biometric.prompt.PromptRequest

/**
 * Takes the login flow's biometric requests to the prompt the login activity shows.
 */
object BiometricEventBus {
    fun post(event: BiometricEvent) = when (event) {
        BiometricEvent.RequestAuth -> PromptBus.post(PromptRequest.Auth)
        BiometricEvent.RequestUserPrefs -> PromptBus.post(PromptRequest.UserPrefs)
    }
}
