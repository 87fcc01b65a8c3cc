package com.lornelix.core.ui.login.flow.events

import android.net.Uri
import com.lornelix.core.model.user.Credentials
import com.lornelix.core.model.user.TFA

/**
 * The events of the older login flow. The screens raise them through UserActionViewModel, which
 * turns the screen-level ones (SelectTfaMethod, SubmitResetToken, Back) into the coordinator's;
 * RootActivity handles the Show* ones itself and posts the rest on [LoginEventBus], where
 * LoginCoordinator takes them.
 */
abstract class LoginEvent {
    object Start : LoginEvent()
    class StartWithDeepLink(val deepLink: Uri?) : LoginEvent()
    object ShakeToDemo : LoginEvent()
    class Authenticate(val credentials: Credentials) : LoginEvent()
    class SelectTfaMethod(val tfa: TFA) : LoginEvent()
    class RequestTFACode(val tfa: TFA) : LoginEvent()
    class Authorize(val tfa: TFA?) : LoginEvent()
    object ForgotPassword : LoginEvent()
    class RequestResetToken(val email: String) : LoginEvent()
    class SubmitResetToken(val resetToken: String) : LoginEvent()
    class CheckResetToken(val resetToken: String) : LoginEvent()
    class ResetPassword(val resetToken: String, val password: String) : LoginEvent()
    object LoginCompleted : LoginEvent()
    object BiometricCompleted : LoginEvent()
    object Logout : LoginEvent()
    object Back : LoginEvent()
    object ShowSignIn : LoginEvent()
    object ShowPasswordReset : LoginEvent()
    object ShowPassword : LoginEvent()
}
