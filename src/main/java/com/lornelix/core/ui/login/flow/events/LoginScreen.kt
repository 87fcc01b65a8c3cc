package com.lornelix.core.ui.login.flow.events

import com.lornelix.core.model.user.TFA

/**
 * The screens of the older login flow that RootActivity shows when one comes on [ScreenBus].
 */
sealed class LoginScreen(val name: String) {
    object Splash : LoginScreen("Splash")
    object Credentials : LoginScreen("Credentials")
    class TfaMethods(val data: Array<TFA>) : LoginScreen("TfaMethods")
    class TfaCode(val data: TFA) : LoginScreen("TfaCode")
    object ForgotPassword : LoginScreen("ForgotPassword")
    /** The reset e-mail went to the address in [data]. */
    class PasswordReset(val data: String) : LoginScreen("PasswordReset")
    /** The reset token was accepted: the new password form follows. */
    object PasswordResetDone : LoginScreen("PasswordResetDone")
}
