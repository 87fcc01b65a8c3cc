package com.lornelix.core.ui.login.biometric.event

sealed class BiometricEvent {
    /** Confirm the saved session with a fingerprint. */
    object RequestAuth : BiometricEvent()

    /** Ask the user whether to log in with a fingerprint from now on. */
    object RequestUserPrefs : BiometricEvent()
}
