/*
 * Carries the support PIN screen's one navigation argument, a nullable PIN string, to and from a
 * Bundle or a SavedStateHandle. Both directions use the key currentSupportPin. The key must be
 * present when reading, but its value may be null.
 */
package com.lornelix.core.ui.profile.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * SupportPinFragmentArgs
 *
 */
data class SupportPinFragmentArgs(val currentSupportPin: String?) : NavArgs {
    /**
     * Converts the arguments to bundle.
     * @return Bundle
     */
    fun toBundle(): Bundle {
        // A null PIN is still stored, so the key exists and fromBundle accepts it.
        val result = Bundle()
        result.putString("currentSupportPin", this.currentSupportPin)
        return result
    }

    /**
     * Returns a new [SavedStateHandle] containing the currentSupportPin.
     * @return SavedStateHandle
     */
    @Suppress("UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().also {
        // Assigning null still records the key, so fromSavedStateHandle's contains check passes.
        it["currentSupportPin"] = this.currentSupportPin
    }

    companion object {
        /**
         * Reconstructs an args instance from a Bundle.
         * @param bundle Bundle
         * @return SupportPinFragmentArgs
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SupportPinFragmentArgs {
            // Set before any read so stored values are unparcelled with this class's loader.
            bundle.setClassLoader(SupportPinFragmentArgs::class.java.classLoader)
            val __currentSupportPin : String?
            if (bundle.containsKey(SupportPinFragmentArgs::currentSupportPin.name)) {
                // A present key holding null gives a null PIN; only an absent key, as in an empty
                // Bundle, throws.
                __currentSupportPin = bundle.getString("currentSupportPin")
            } else {
                throw IllegalArgumentException("Required argument \"currentSupportPin\" is missing and does not have an android:defaultValue")
            }
            return SupportPinFragmentArgs(__currentSupportPin)
        }

        /**
         * Reconstructs an args instance from a [SavedStateHandle].
         * @param handle SavedStateHandle
         * @return SupportPinFragmentArgs
         */
        @JvmStatic
        fun fromSavedStateHandle(handle: SavedStateHandle): SupportPinFragmentArgs {
            val sent__currentSupportPin : String?
            if (handle.contains("currentSupportPin")) {
                // As with fromBundle, a stored null is returned as a null PIN.
                sent__currentSupportPin = handle["currentSupportPin"]
            } else {
                throw IllegalArgumentException("Required argument \"currentSupportPin\" is missing and does not have an android:defaultValue")
            }
            return SupportPinFragmentArgs(sent__currentSupportPin)
        }
    }
}
