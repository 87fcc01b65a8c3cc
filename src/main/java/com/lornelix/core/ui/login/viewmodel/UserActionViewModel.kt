package com.lornelix.core.ui.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornelix.core.model.VMSError
import com.lornelix.core.ui.login.flow.events.LoginEvent
import com.lornelix.core.ui.login.reset.event.PasswordResetEvent
import com.lornelix.core.ui.login.viewmodel.event.AuthEvent
import com.lornelix.core.util.event.ConsumableEvent

/**
 * Shared by RootActivity and its login screens: turns what the user does on a screen into a
 * login event for the activity, and hands the flow's errors to the screen on display.
 */
class UserActionViewModel : ViewModel() {

    private val events = MutableLiveData<LoginEvent>()
    private val errorEvent = MutableLiveData<ConsumableEvent<VMSError>>()

    /** The address the reset link was last asked for. */
    private var email: String? = null

    /** The reset token last submitted, for setting the new password. */
    private var resetToken: String? = null

    /** An error while the reset token screen is on display: the token was not accepted. */
    val resetResult: LiveData<ConsumableEvent<VMSError>>
        get() = errorEvent

    fun getEvents(): LiveData<LoginEvent> = events

    fun getErrorEvent(): LiveData<ConsumableEvent<VMSError>> = errorEvent

    fun getEmail(): String? = email

    fun saveResetToken(token: String) {
        resetToken = token
    }

    fun onEvent(event: LoginEvent) {
        events.value = when (event) {
            is LoginEvent.SelectTfaMethod -> LoginEvent.RequestTFACode(event.tfa)
            is LoginEvent.SubmitResetToken -> LoginEvent.CheckResetToken(event.resetToken)
            is LoginEvent.Back -> LoginEvent.ShowSignIn
            else -> event
        }
    }

    fun handleEvent(event: AuthEvent) = onEvent(
        when (event) {
            is AuthEvent.Submit -> LoginEvent.Authenticate(event.credentials)
            is AuthEvent.Demo -> LoginEvent.ShakeToDemo
            is AuthEvent.ForgotPassword -> LoginEvent.ForgotPassword
            is AuthEvent.SubmitTfa -> LoginEvent.Authorize(event.tfa)
            is AuthEvent.CancelTfa -> LoginEvent.ShowSignIn
        }
    )

    fun onEvent(event: PasswordResetEvent) = onEvent(
        when (event) {
            is PasswordResetEvent.RequestToken -> {
                email = event.email
                LoginEvent.RequestResetToken(event.email)
            }
            is PasswordResetEvent.SubmitNewPassword -> LoginEvent.ResetPassword(resetToken.orEmpty(), event.password)
            is PasswordResetEvent.Cancel -> LoginEvent.ShowSignIn
        }
    )

    fun onError(error: VMSError) {
        errorEvent.value = ConsumableEvent(error)
    }
}
