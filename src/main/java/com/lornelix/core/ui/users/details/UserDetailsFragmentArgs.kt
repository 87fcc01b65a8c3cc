/*
 * Holds the arguments for the user details screen and converts them to and from a Bundle or a
 * SavedStateHandle. Both directions use the same three string keys, so renaming a key in one
 * writer or reader breaks round trips. The readers throw IllegalArgumentException when userName or
 * userId is absent, or when userId is null, and they set isRootAdmin to 0 when it is absent.
 */
package com.lornelix.core.ui.users.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import kotlin.jvm.JvmStatic

/**
 * userName may be null, but its key must still be present when reading.
 */
data class UserDetailsFragmentArgs(
    val userName: String?,
    val userId: String,
    val isRootAdmin: Int = 0,
) : NavArgs {
    fun getUserIdValue(): String = userId

    fun getUserNameValue(): String? = userName

    fun getRootAdminFlag(): Int = isRootAdmin

    /**
     * Every field is written, including a null userName, so fromBundle finds the userName key it
     * requires.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("userName", this@UserDetailsFragmentArgs.userName)
        putString("userId", this@UserDetailsFragmentArgs.userId)
        putInt("isRootAdmin", this@UserDetailsFragmentArgs.isRootAdmin)
    }

    fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
        this["userName"] = this@UserDetailsFragmentArgs.userName
        this["userId"] = this@UserDetailsFragmentArgs.userId
        this["isRootAdmin"] = this@UserDetailsFragmentArgs.isRootAdmin
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserDetailsFragmentArgs {
            // Whether userName is present is decided by hasArgument with this class, while the
            // other keys are checked with containsKey.
            if (!bundle.hasArgument(UserDetailsFragmentArgs::class.java, "userName")) {
                throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
            }

            val userName = bundle.getString("userName")

            if (!bundle.containsKey("userId")) {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null is rejected here, so the key check alone does
            // not guarantee a value.
            val userId = bundle.getString("userId")
                ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value.")

            // A bundle holding only userName and userId yields isRootAdmin 0.
            val isRootAdmin = if (bundle.containsKey("isRootAdmin")) bundle.getInt("isRootAdmin") else 0
            return UserDetailsFragmentArgs(userName, userId, isRootAdmin)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UserDetailsFragmentArgs {
            if (!savedStateHandle.contains("userName")) {
                throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
            }
            val userName: String? = savedStateHandle["userName"]

            if (!savedStateHandle.contains("userId")) {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            val userId: String = savedStateHandle["userId"]
                ?: throw IllegalArgumentException("Argument \"userId\" is marked as non-null but was passed a null value")

            // Unlike fromBundle, a present isRootAdmin key that holds null throws instead of
            // becoming 0.
            val isRootAdmin: Int = if (savedStateHandle.contains("isRootAdmin")) {
                savedStateHandle["isRootAdmin"]
                    ?: throw IllegalArgumentException("Argument \"isRootAdmin\" of type integer does not support null values")
            } else {
                0
            }

            return UserDetailsFragmentArgs(userName, userId, isRootAdmin)
        }
    }
}
