/*
 * Converts the two navigation arguments of the access period screen, a nullable LoginSchedule and
 * a nullable user id, to and from a Bundle or a SavedStateHandle under the keys "loginSchedule"
 * and "userId". The writers and readers must use the same key strings, so a round trip through
 * toBundle then fromBundle, or toSavedStateHandle then fromSavedStateHandle, gives back an equal
 * instance. Each method picks its storage path by checking, through reflection, whether
 * LoginSchedule implements Parcelable or Serializable. Both readers require each key to be
 * present, even though the stored value may be null.
 */
package com.lornelix.core.ui.users.access_period

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.users.LoginSchedule
import java.io.Serializable

@SuppressLint("SyntheticAccessor")
public data class AccessPeriodFragmentArgs(
    public val loginSchedule: LoginSchedule?,
    public val userId: String?,
) : NavArgs {

    @SuppressLint("SyntheticAccessor")
    @Suppress("CyclomaticComplexMethod")
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a LoginSchedule implementing both is
        // always written with putParcelable; the check is on the declared class, so every call
        // takes the same branch.
        if (android.os.Parcelable::class.java
            .isAssignableFrom(LoginSchedule::class.java)
        ) {
            result.putParcelable(
                "loginSchedule",
                loginSchedule as android.os.Parcelable?
            )
        } else if (Serializable::class.java
            .isAssignableFrom(LoginSchedule::class.java)
        ) {
            result.putSerializable("loginSchedule", loginSchedule as Serializable?)
        } else {
            // This throws based on the type alone, even when loginSchedule is null.
            throw UnsupportedOperationException(
                LoginSchedule::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A null userId still writes the key, so fromBundle later finds it and yields null rather
        // than throwing.
        result.putString("userId", this.userId)
        return result
    }

    @SuppressLint("SyntheticAccessor")
    @Suppress("CyclomaticComplexMethod")
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (android.os.Parcelable::class.java
            .isAssignableFrom(LoginSchedule::class.java)
        ) {
            // Either branch stores the same object; the handle keeps the value as given instead of
            // choosing a typed put.
            result["loginSchedule"] = this.loginSchedule
        } else if (Serializable::class.java
            .isAssignableFrom(LoginSchedule::class.java)
        ) {
            result["loginSchedule"] = this.loginSchedule as Serializable?
        } else {
            throw UnsupportedOperationException(
                LoginSchedule::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        result["userId"] = this.userId
        return result
    }

    public companion object {
        @JvmStatic

        @SuppressLint("SyntheticAccessor", "BanUncheckedReflection")
        @Suppress("CyclomaticComplexMethod")
        public fun fromBundle(bundle: Bundle): AccessPeriodFragmentArgs {
            // The class loader is set before reading so that the bundle can rebuild the stored
            // LoginSchedule object.
            bundle.setClassLoader(AccessPeriodFragmentArgs::class.java.classLoader)
            val __loginSchedule: LoginSchedule?
            if (bundle.containsKey("loginSchedule")) {
                if (Parcelable::class.java.isAssignableFrom(LoginSchedule::class.java) ||
                    Serializable::class.java.isAssignableFrom(LoginSchedule::class.java)
                ) {
                    // The untyped get reads values stored by either the Parcelable or the
                    // Serializable put, then casts to LoginSchedule.
                    __loginSchedule = bundle.get("loginSchedule") as LoginSchedule?
                } else {
                    throw UnsupportedOperationException(
                        LoginSchedule::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                // This branch is reached only when the key is absent, not when its value is null.
                throw IllegalArgumentException("Required argument \"loginSchedule\" is missing and does not have an android:defaultValue")
            }
            val __userId: String?
            if (bundle.containsKey("userId")) {
                __userId = bundle.getString("userId")
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            return AccessPeriodFragmentArgs(__loginSchedule, __userId)
        }

        @JvmStatic

        @SuppressLint("SyntheticAccessor", "BanUncheckedReflection")
        @Suppress("CyclomaticComplexMethod")
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AccessPeriodFragmentArgs {
            val __loginSchedule: LoginSchedule?
            if (savedStateHandle.contains("loginSchedule")) {
                if (Parcelable::class.java.isAssignableFrom(LoginSchedule::class.java) ||
                    Serializable::class.java.isAssignableFrom(LoginSchedule::class.java)
                ) {
                    // The typed get is an unchecked cast, so a value of another type under this
                    // key fails only when it is used later.
                    __loginSchedule = savedStateHandle["loginSchedule"]
                } else {
                    throw UnsupportedOperationException(
                        LoginSchedule::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"loginSchedule\" is missing and does not have an android:defaultValue")
            }
            val __userId: String?
            if (savedStateHandle.contains("userId")) {
                // As with loginSchedule, a key present with a null value gives a null userId here
                // instead of an exception.
                __userId = savedStateHandle["userId"]
            } else {
                throw IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue")
            }
            return AccessPeriodFragmentArgs(__loginSchedule, __userId)
        }
    }
}
