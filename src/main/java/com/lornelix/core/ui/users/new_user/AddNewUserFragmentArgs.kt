/*
 * Carries the one integer argument isRootAdmin, defaulting to 0, and copies it to and from a
 * Bundle or a SavedStateHandle under the same key, so either form reads back as the value written.
 */
package com.lornelix.core.ui.users.new_user

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import kotlin.jvm.JvmStatic

data class AddNewUserFragmentArgs(val isRootAdmin: Int = 0) :
    NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("isRootAdmin", this.isRootAdmin)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["isRootAdmin"] = this.isRootAdmin
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddNewUserFragmentArgs {
            var isRootAdmin = 0
            // The Bundle value is read only when the key is present; otherwise the default 0 is
            // kept.
            if (bundle.hasArgument(AddNewUserFragmentArgs::class.java, "isRootAdmin")) {
                isRootAdmin = bundle.getInt("isRootAdmin")
            }
            return AddNewUserFragmentArgs(isRootAdmin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddNewUserFragmentArgs {
            var isRootAdmin = 0
            // A key that is present but mapped to null is rejected rather than treated as 0.
            if (savedStateHandle.contains("isRootAdmin")) {
                isRootAdmin = savedStateHandle.get<Int>("isRootAdmin")
                    ?: throw IllegalArgumentException("Argument \"isRootAdmin\" of type integer does not support null values")
            }
            return AddNewUserFragmentArgs(isRootAdmin)
        }
    }
}
