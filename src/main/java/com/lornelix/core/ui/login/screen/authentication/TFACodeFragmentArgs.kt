/*
 * Carries the chosen TFA through a navigation Bundle, using the key "selectedTFAMethod" both ways.
 */
package com.lornelix.core.ui.login.screen.authentication

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lornelix.core.model.user.TFA

/**
 * The TFA method the code was sent by.
 */
class TFACodeFragmentArgs(val selectedTFAMethod: TFA) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("selectedTFAMethod", selectedTFAMethod) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TFACodeFragmentArgs {
            // Set before reading so the Parcelable TFA can be rebuilt from the Bundle.
            bundle.classLoader = TFA::class.java.classLoader
            // A bundle without the key throws here, and no args are built without a method.
            val tfa = bundle.getParcelable<TFA>("selectedTFAMethod")
                ?: throw IllegalArgumentException("Argument \"selectedTFAMethod\" is missing and does not have an android:defaultValue")
            return TFACodeFragmentArgs(tfa)
        }
    }
}
