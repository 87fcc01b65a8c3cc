package com.lornelix.core.ui.dashboard.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * A generated class that implements [NavArgs] and makes information available about a
 * [NavDirections].
 */
data class ManagedSwitchFragmentArgs(
    val name: String,
    val guid: String
) : NavArgs {
    /**
     * Converts this class into a [SavedStateHandle][androidx.lifecycle.SavedStateHandle].
     *
     * @return A new [SavedStateHandle][androidx.lifecycle.SavedStateHandle] containing the same
     * data as this class.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["name"] = name
        result["guid"] = guid
        return result
    }

    /**
     * Converts this class into a [Bundle].
     *
     * @return A new [Bundle] containing the same data as this class.
     */
    @Suppress("CanBeVal", "LocalVariableName")
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("name", this.name)
        __result.putString("guid", this.guid)
        return __result
    }

    companion object {
        /**
         * Converts an [SavedStateHandle][androidx.lifecycle.SavedStateHandle] instance into an instance
         * of this class.
         *
         * @param savedStateHandle The [SavedStateHandle][androidx.lifecycle.SavedStateHandle] instance
         * that contains the arguments that were supplied when navigating to this screen.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ManagedSwitchFragmentArgs {
            val __name : String?
            if (savedStateHandle.contains("name")) {
                __name = savedStateHandle["name"]
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __guid : String?
            if (savedStateHandle.contains("guid")) {
                __guid = savedStateHandle["guid"]
                if (__guid == null) {
                    throw IllegalArgumentException("Argument \"guid\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"guid\" is missing and does not have an android:defaultValue")
            }
            return ManagedSwitchFragmentArgs(__name, __guid)
        }

        /**
         * Converts an [Bundle] instance into an instance
         * of this class.
         *
         * @param bundle The [Bundle] instance
         * that contains the arguments that were supplied when navigating to this screen.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ManagedSwitchFragmentArgs {
            bundle.classLoader = ManagedSwitchFragmentArgs::class.java.classLoader
            val __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __guid : String?
            if (bundle.containsKey("guid")) {
                __guid = bundle.getString("guid")
                if (__guid == null) {
                    throw IllegalArgumentException("Argument \"guid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"guid\" is missing and does not have an android:defaultValue")
            }
            return ManagedSwitchFragmentArgs(__name, __guid)
        }
    }
}
