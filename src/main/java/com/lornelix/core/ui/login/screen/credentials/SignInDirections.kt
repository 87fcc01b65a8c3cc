/*
 * Builds the navigation action to the sign-in screen; it carries no arguments, so
 * ActionOnlyNavDirections is enough.
 */
package com.lornelix.core.ui.login.screen.credentials

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

class SignInDirections private constructor() {
    companion object {
        fun actionGlobalSignIn(): NavDirections = ActionOnlyNavDirections(R.id.action_global_signIn)
    }
}
