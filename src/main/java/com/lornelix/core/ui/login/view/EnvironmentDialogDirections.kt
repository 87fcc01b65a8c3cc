/*
 * Builds the navigation action that opens the environment dialog, as a direction with no
 * arguments.
 */
package com.lornelix.core.ui.login.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

/**
 * Provides action methods for environment dialog view.
 */
class EnvironmentDialogDirections {
    companion object {
        fun environmentDialogDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_to_environmentDialog)
    }
}
