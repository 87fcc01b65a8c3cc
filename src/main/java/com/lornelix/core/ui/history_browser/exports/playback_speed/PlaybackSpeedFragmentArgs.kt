/*
 * Carries the one required argument of the speed screen, the selected PlaybackSpeedOption, and
 * moves it into and out of a Bundle or a SavedStateHandle under the key "selectedSpeed". Writing
 * picks the storage form at runtime: Parcelable if the type implements it, otherwise Serializable,
 * which every enum type is, and otherwise it throws. Reading demands that the key exists and holds
 * a non-null value. Both readers check the same type rules before casting.
 */
package com.lornelix.core.ui.history_browser.exports.playback_speed

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class PlaybackSpeedFragmentArgs(
    val selectedSpeed: PlaybackSpeedOption,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PlaybackSpeedOption::class.java)) {
            result.putParcelable("selectedSpeed", this.selectedSpeed as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(
                PlaybackSpeedOption::class.java
            )
        ) {
            result.putSerializable("selectedSpeed", this.selectedSpeed as Serializable)
        } else {
            throw UnsupportedOperationException(
                PlaybackSpeedOption::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    /**
     * Uses the same key and type choice as toBundle, so fromSavedStateHandle can read back what
     * this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(PlaybackSpeedOption::class.java)) {
            result.set("selectedSpeed", this.selectedSpeed as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(
                PlaybackSpeedOption::class.java
            )
        ) {
            result.set("selectedSpeed", this.selectedSpeed as Serializable)
        } else {
            throw UnsupportedOperationException(
                PlaybackSpeedOption::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaybackSpeedFragmentArgs {
            // The class loader is set before reading, so the stored Parcelable or Serializable
            // value is resolved with the classes this class was loaded with.
            bundle.classLoader = PlaybackSpeedFragmentArgs::class.java.classLoader
            // The argument has no default value, so a missing key is an error rather than a
            // fallback.
            if (!bundle.containsKey("selectedSpeed")) {
                throw IllegalArgumentException("Required argument \"selectedSpeed\" is missing and does not have an android:defaultValue")
            } else {
                val selectedSpeed: PlaybackSpeedOption
                if (!Parcelable::class.java.isAssignableFrom(PlaybackSpeedOption::class.java) &&
                    !Serializable::class.java.isAssignableFrom(
                        PlaybackSpeedOption::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        PlaybackSpeedOption::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that exists but maps to null still fails here, and the cast fails if a
                    // value of some other type was stored under the key.
                    selectedSpeed = bundle.get("selectedSpeed") as PlaybackSpeedOption?
                        ?: throw IllegalArgumentException("Argument \"selectedSpeed\" is marked as non-null but was passed a null value.")
                    return PlaybackSpeedFragmentArgs(selectedSpeed)
                }
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PlaybackSpeedFragmentArgs {
            // Follows the same rules as fromBundle: a missing key or a stored null throws
            // IllegalArgumentException.
            if (!savedStateHandle.contains("selectedSpeed")) {
                throw IllegalArgumentException("Required argument \"selectedSpeed\" is missing and does not have an android:defaultValue")
            } else {
                val selectedSpeed: PlaybackSpeedOption
                if (!Parcelable::class.java.isAssignableFrom(PlaybackSpeedOption::class.java) &&
                    !Serializable::class.java.isAssignableFrom(
                        PlaybackSpeedOption::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        PlaybackSpeedOption::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    selectedSpeed = savedStateHandle.get<PlaybackSpeedOption>("selectedSpeed")
                        ?: throw IllegalArgumentException("Argument \"selectedSpeed\" is marked as non-null but was passed a null value")
                    return PlaybackSpeedFragmentArgs(selectedSpeed)
                }
            }
        }
    }
}
