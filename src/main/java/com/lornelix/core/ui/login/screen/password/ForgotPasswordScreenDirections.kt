/*
 * The action from forgot password to the password reset screen, carrying link info and a token,
 * either of which may be null.
 */
package com.lornelix.core.ui.login.screen.password

import androidx.navigation.NavDirections
import com.lornelix.core.ui.login.screen.reset.PasswordResetTokenFragmentArgs
import com.lornelix.hanwha.android.R

class ForgotPasswordScreenDirections private constructor() {
    private class ActionForgotPasswordToPasswordReset(val linkInfo: String?, val token: String?) : NavDirections {
        override val actionId: Int = R.id.action_forgotPassword_to_passwordReset
        /**
         * Both values go into PasswordResetTokenFragmentArgs, whose bundle the reset screen reads,
         * and it is built again on each read.
         */
        override val arguments get() = PasswordResetTokenFragmentArgs(linkInfo, token).toBundle()
    }

    companion object {
        fun actionForgotPasswordToPasswordReset(linkInfo: String?, token: String?): NavDirections =
            ActionForgotPasswordToPasswordReset(linkInfo, token)
    }
}
