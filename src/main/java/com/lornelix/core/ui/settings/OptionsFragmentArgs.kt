package com.lornelix.core.ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [OptionsFragment], read from the "data" key that the settings Directions write.
 */
data class OptionsFragmentArgs(val data: OptionsArgs) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): OptionsFragmentArgs {
            bundle.classLoader = OptionsFragmentArgs::class.java.classLoader
            return OptionsFragmentArgs(requireNotNull(bundle.getSerializable("data") as OptionsArgs?) { "Required argument \"data\" is missing" })
        }
    }
}
