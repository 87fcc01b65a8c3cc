/*
 * Every show call only posts and returns at once. ScreenBus keeps the last screen, so a screen
 * asked for while RootActivity is away still shows when it subscribes again. ErrorBus keeps
 * nothing, so an error posted while nobody observes it is lost.
 */
package com.lornelix.core.ui.login.base_login_ui

import com.lornelix.core.model.VMSError
import com.lornelix.core.model.user.TFA
import com.lornelix.core.ui.login.flow.events.ErrorBus
import com.lornelix.core.ui.login.flow.events.LoginEvent
import com.lornelix.core.ui.login.flow.events.LoginEventBus
import com.lornelix.core.ui.login.flow.events.LoginScreen
import com.lornelix.core.ui.login.flow.events.ScreenBus
import io.reactivex.Observable

/**
 * The login screens of RootActivity as LoginCoordinator sees them: events come from
 * [LoginEventBus], screens go out on [ScreenBus] and errors on [ErrorBus].
 */
object FlowLoginUI : ILoginUI {
    /**
     * LoginEventBus is a publish subject, so a subscriber gets only the events posted after it
     * subscribes.
     */
    override fun events(): Observable<LoginEvent> = LoginEventBus.observe()

    override fun showProgress() = ScreenBus.post(LoginScreen.Splash)

    override fun showLoginForm() = ScreenBus.post(LoginScreen.Credentials)

    override fun showTFAMethods(tfas: Array<TFA>) = ScreenBus.post(LoginScreen.TfaMethods(tfas))

    override fun showTFACodeInput(tfa: TFA) = ScreenBus.post(LoginScreen.TfaCode(tfa))

    override fun showResetPassword() = ScreenBus.post(LoginScreen.ForgotPassword)

    override fun showResetTokenSent(email: String) = ScreenBus.post(LoginScreen.PasswordReset(email))

    /**
     * This posts PasswordResetDone, the screen for an accepted reset token, which leads on to the
     * new password form.
     */
    override fun showNewPasswordForm() = ScreenBus.post(LoginScreen.PasswordResetDone)

    override fun showError(error: VMSError) = ErrorBus.post(error)
}
