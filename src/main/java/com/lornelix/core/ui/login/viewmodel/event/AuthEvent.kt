package com.lornelix.core.ui.login.viewmodel.event

import com.lornelix.core.model.user.Credentials
import com.lornelix.core.model.user.TFA

/**
 * What the user does on the credentials and TFA code screens.
 */
sealed class AuthEvent {
    class Submit(val credentials: Credentials) : AuthEvent()
    object Demo : AuthEvent()
    object ForgotPassword : AuthEvent()
    class SubmitTfa(val tfa: TFA) : AuthEvent()
    object CancelTfa : AuthEvent()
}
