package com.lornelix.core.ui.login.base_login_ui

import com.lornelix.core.model.VMSError
import com.lornelix.core.model.user.TFA
import com.lornelix.core.ui.login.flow.events.LoginEvent
import io.reactivex.Observable

/**
 * What LoginCoordinator needs from the login screens: their events, and the screen to show next.
 */
interface ILoginUI {
    fun events(): Observable<LoginEvent>

    fun showProgress()

    fun showLoginForm()

    fun showTFAMethods(tfas: Array<TFA>)

    fun showTFACodeInput(tfa: TFA)

    fun showResetPassword()

    fun showResetTokenSent(email: String)

    fun showNewPasswordForm()

    fun showError(error: VMSError)
}
