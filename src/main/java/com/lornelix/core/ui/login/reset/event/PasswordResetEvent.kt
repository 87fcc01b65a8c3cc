package com.lornelix.core.ui.login.reset.event

/**
 * What the user does on the forgot-password and new-password screens.
 */
sealed class PasswordResetEvent {
    class RequestToken(val email: String) : PasswordResetEvent()
    class SubmitNewPassword(val email: String, val password: String) : PasswordResetEvent()
    object Cancel : PasswordResetEvent()
}
