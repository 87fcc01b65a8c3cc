/*
 * fromBundle reads the serializable data argument and fails when it is absent.
 */
package com.lornelix.core.ui.settings

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of [MultiSelectionFragment], read from the "data" key that MultiSelectionFragmentDirections
 * writes.
 */
data class MultiSelectionFragmentArgs(val data: MultiSelectionArgs) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): MultiSelectionFragmentArgs {
            // Lets the Serializable's class resolve when the bundle is unparcelled.
            bundle.classLoader = MultiSelectionFragmentArgs::class.java.classLoader
            // A missing key gives null, and requireNotNull then throws IllegalArgumentException.
            return MultiSelectionFragmentArgs(requireNotNull(bundle.getSerializable("data") as MultiSelectionArgs?) { "Required argument \"data\" is missing" })
        }
    }
}
