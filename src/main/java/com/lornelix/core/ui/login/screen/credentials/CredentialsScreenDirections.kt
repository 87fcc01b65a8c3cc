/*
 * Navigation actions out of the credentials screen: to the TFA methods with their list as
 * arguments, or to forgot password with no arguments.
 */
package com.lornelix.core.ui.login.screen.credentials

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.model.user.TFA
import com.lornelix.core.ui.login.screen.authentication.TFAMethodFragmentArgs
import com.lornelix.hanwha.android.R

class CredentialsScreenDirections private constructor() {
    private class ActionCredentialsToTfaMethods(val tfas: Array<TFA>) : NavDirections {
        override val actionId: Int = R.id.action_credentials_to_tfaMethods
        /**
         * Built on each read from TFAMethodFragmentArgs, so the key matches what the target's
         * fromBundle reads.
         */
        override val arguments get() = TFAMethodFragmentArgs(tfas).toBundle()
    }

    companion object {
        fun actionCredentialsToTfaMethods(tfas: Array<TFA>): NavDirections = ActionCredentialsToTfaMethods(tfas)

        fun actionCredentialsToForgotPassword(): NavDirections =
            ActionOnlyNavDirections(R.id.action_credentials_to_forgotPassword)
    }
}
