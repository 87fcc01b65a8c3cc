/*
 * Builds the navigation action to the password screen; nothing needs passing, so
 * ActionOnlyNavDirections is enough.
 */
package com.lornelix.core.ui.login.screen.password

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

class PasswordDirections private constructor() {
    companion object {
        fun actionGlobalPassword(): NavDirections = ActionOnlyNavDirections(R.id.action_global_password)
    }
}
