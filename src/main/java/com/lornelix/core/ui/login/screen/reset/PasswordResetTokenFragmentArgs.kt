package com.lornelix.core.ui.login.screen.reset

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * [linkInfo]: the address a reset link was just sent to; [token]: a reset token from a link.
 */
class PasswordResetTokenFragmentArgs(val linkInfo: String? = null, val token: String? = null) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("linkInfo", linkInfo)
        putString("token", token)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasswordResetTokenFragmentArgs =
            PasswordResetTokenFragmentArgs(bundle.getString("linkInfo"), bundle.getString("token"))
    }
}
