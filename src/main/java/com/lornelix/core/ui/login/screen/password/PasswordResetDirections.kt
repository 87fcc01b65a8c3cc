package com.lornelix.core.ui.login.screen.password

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

class PasswordResetDirections private constructor() {
    companion object {
        /** From the accepted reset token to the form setting the new password. */
        fun actionPasswordResetToCredentials(): NavDirections =
            ActionOnlyNavDirections(R.id.action_passwordReset_to_credentials)

        fun actionGlobalPasswordReset(): NavDirections = ActionOnlyNavDirections(R.id.action_global_passwordReset)
    }
}
