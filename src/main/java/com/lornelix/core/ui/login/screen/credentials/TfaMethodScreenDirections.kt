/*
 * The action from the TFA methods screen to the code screen, carrying the chosen method.
 */
package com.lornelix.core.ui.login.screen.credentials

import androidx.navigation.NavDirections
import com.lornelix.core.model.user.TFA
import com.lornelix.core.ui.login.screen.authentication.TFACodeFragmentArgs
import com.lornelix.hanwha.android.R

class TfaMethodScreenDirections private constructor() {
    private class ActionTfaMethodsToTfaCode(val tfa: TFA) : NavDirections {
        override val actionId: Int = R.id.action_tfaMethods_to_tfaCode
        /**
         * Built with TFACodeFragmentArgs, so its key matches what the code screen's fromBundle
         * reads.
         */
        override val arguments get() = TFACodeFragmentArgs(tfa).toBundle()
    }

    companion object {
        fun actionTfaMethodsToTfaCode(tfa: TFA): NavDirections = ActionTfaMethodsToTfaCode(tfa)
    }
}
