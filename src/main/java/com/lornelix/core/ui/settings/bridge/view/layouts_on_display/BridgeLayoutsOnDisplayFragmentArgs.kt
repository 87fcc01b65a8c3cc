/*
 * Packs the arguments for the bridge layouts-on-display screen into a Bundle or a SavedStateHandle
 * and unpacks them again. There are two arguments: a required non-null Bridge under "bridge" and a
 * string array under "camerasIds". Bridge is stored as a Parcelable or a Serializable, depending
 * on a runtime check of its class. The two arguments are checked differently: bridge must be
 * present and non-null, while camerasIds must be present but may be null. The readers throw
 * IllegalArgumentException if either key is missing.
 */
package com.lornelix.core.ui.settings.bridge.view.layouts_on_display

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.bridge.Bridge
import java.io.Serializable

/**
 * camerasIds is nullable, but both readers still require its key to exist.
 */
data class BridgeLayoutsOnDisplayFragmentArgs(
    @get:JvmName(name = "getBridge")
    val bridge: Bridge,
    @get:JvmName(name = "getCamerasIds")
    val camerasIds: Array<String>?
) : NavArgs {
    @Suppress(
        "CAST_NEVER_SUCCEEDS",
        "UNCHECKED_CAST"
    )
    /**
     * The output always contains both keys, even when camerasIds is null, so fromBundle accepts
     * its own output.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a Bridge that implements both is written as
        // a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
            result.putParcelable("bridge", this.bridge as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
            result.putSerializable("bridge", this.bridge as Serializable)
        } else {
            throw UnsupportedOperationException(Bridge::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null array is stored under the key rather than left out; containsKey then returns true
        // and the value reads back as null.
        result.putStringArray("camerasIds", this.camerasIds)
        return result
    }

    /**
     * Same order and keys as toBundle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
            result.set("bridge", this.bridge as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
            result.set("bridge", this.bridge as Serializable)
        } else {
            throw UnsupportedOperationException(Bridge::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Storing null here still creates the key, which fromSavedStateHandle needs in order to
        // accept the handle.
        result.set("camerasIds", this.camerasIds)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress(
            "UNCHECKED_CAST",
            "DEPRECATION"
        )
        fun fromBundle(bundle: Bundle): BridgeLayoutsOnDisplayFragmentArgs {
            // Points the Bundle at this class's loader before Bridge is read, so a Parcelable
            // Bridge can be rebuilt.
            bundle.classLoader = BridgeLayoutsOnDisplayFragmentArgs::class.java.classLoader
            val __bridge : Bridge?
            if (bundle.containsKey("bridge")) {
                if (Parcelable::class.java.isAssignableFrom(Bridge::class.java) ||
                    Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
                    __bridge = bundle.get("bridge") as Bridge?
                } else {
                    throw UnsupportedOperationException(Bridge::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key holding null is treated as an error, because bridge cannot be null.
                if (__bridge == null) {
                    throw IllegalArgumentException("Argument \"bridge\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridge\" is " +
                        "missing and does not have an android:defaultValue")
            }
            // Only the key's presence is checked. For example, toBundle with camerasIds = null
            // writes a null entry, this check passes, and the resulting object has camerasIds ==
            // null.
            if (bundle.containsKey("camerasIds")) {
                val __camerasIds : Array<String>?
                __camerasIds = bundle.getStringArray("camerasIds")
                return BridgeLayoutsOnDisplayFragmentArgs(__bridge, __camerasIds)
            } else {
                // Absence is an error because this argument has no default value to fall back on.
                throw IllegalArgumentException("Required argument \"camerasIds\" is " +
                        "missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                BridgeLayoutsOnDisplayFragmentArgs {
            val __bridge : Bridge?
            if (savedStateHandle.contains("bridge")) {
                if (Parcelable::class.java.isAssignableFrom(Bridge::class.java) ||
                    Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
                    __bridge = savedStateHandle.get<Bridge?>("bridge")
                } else {
                    throw UnsupportedOperationException(Bridge::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__bridge == null) {
                    throw IllegalArgumentException("Argument \"bridge\" is marked as non-null " +
                            "but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridge\" is " +
                        "missing and does not have an android:defaultValue")
            }
            // Unlike bridge, a null value here is accepted once the key exists.
            val __camerasIds : Array<String>?
            if (savedStateHandle.contains("camerasIds")) {
                __camerasIds = savedStateHandle.get<Array<String>?>("camerasIds")
            } else {
                throw IllegalArgumentException("Required argument \"camerasIds\" is " +
                        "missing and does not have an android:defaultValue")
            }
            return BridgeLayoutsOnDisplayFragmentArgs(__bridge, __camerasIds)
        }
    }
}
