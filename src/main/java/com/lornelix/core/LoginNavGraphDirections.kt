/*
 * Builds the global navigation action to the password reset token screen; the outer class cannot
 * be created, so callers use the companion factory, which hands back the private action as plain
 * NavDirections.
 */
package com.lornelix.core

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

/**
 * Global actions of RootActivity's login graph (legacy_login_nav_graph).
 */
class LoginNavGraphDirections private constructor() {
    private class ActionGlobalPasswordResetToken(val linkInfo: String?, val token: String?) : NavDirections {
        override val actionId: Int = R.id.action_global_passwordResetToken
        override val arguments: Bundle
            get() = Bundle().apply {
                // A null link info or token is stored in the bundle as a null string argument.
                putString("linkInfo", linkInfo)
                putString("token", token)
            }
    }

    companion object {
        fun actionGlobalPasswordResetToken(linkInfo: String?, token: String?): NavDirections =
            ActionGlobalPasswordResetToken(linkInfo, token)
    }
}
