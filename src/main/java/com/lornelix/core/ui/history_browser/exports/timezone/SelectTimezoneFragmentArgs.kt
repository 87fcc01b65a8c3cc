/*
 * Holds the picker's one required argument and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "selectedTimezone". toBundle and toSavedStateHandle write
 * the value. fromBundle and fromSavedStateHandle read it back and throw IllegalArgumentException
 * when the key is absent or its value is null. As a result, any instance they return carries a
 * non-null string.
 */
package com.lornelix.core.ui.history_browser.exports.timezone

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelectTimezoneFragmentArgs(
    val selectedTimezone: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("selectedTimezone", this.selectedTimezone)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["selectedTimezone"] = this.selectedTimezone
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectTimezoneFragmentArgs {
            val _selectedTimezone: String?
            bundle.classLoader = SelectTimezoneFragmentArgs::class.java.classLoader
            // Checking the key first separates an argument that was never passed from one passed
            // as null. Both cases throw, but with different messages.
            if (bundle.containsKey("selectedTimezone")) {
                _selectedTimezone = bundle.getString("selectedTimezone")
                if (_selectedTimezone == null) {
                    throw IllegalArgumentException("Argument \"selectedTimezone\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedTimezone\" is missing and does not have an android:defaultValue")
            }
            // Reached only after both checks pass, so the nullable local is known to be non-null
            // here.
            return SelectTimezoneFragmentArgs(_selectedTimezone)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectTimezoneFragmentArgs {
            val _selectedTimezone: String?
            if (savedStateHandle.contains("selectedTimezone")) {
                _selectedTimezone = savedStateHandle["selectedTimezone"]
                if (_selectedTimezone == null) {
                    throw IllegalArgumentException("Argument \"selectedTimezone\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selectedTimezone\" is missing and does not have an android:defaultValue")
            }
            return SelectTimezoneFragmentArgs(_selectedTimezone)
        }
    }
}
