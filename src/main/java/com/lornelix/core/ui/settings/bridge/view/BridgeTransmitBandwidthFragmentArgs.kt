/*
 * Packs one required Bridge argument for the bridge transmit bandwidth screen and unpacks it
 * again, either through a Bundle or through a SavedStateHandle. Both writers and both readers use
 * the single key "bridge". Each checks at runtime whether Bridge is Parcelable or Serializable to
 * choose how the value is stored, and throws UnsupportedOperationException if it is neither. The
 * readers reject a missing key or a null value with IllegalArgumentException, so any object they
 * return always holds a non-null bridge.
 */
package com.lornelix.core.ui.settings.bridge.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.bridge.Bridge
import java.io.Serializable

/**
 * The bridge is non-null, and only the readers in the companion object enforce that for incoming
 * data.
 */
data class BridgeTransmitBandwidthFragmentArgs(
    @get:JvmName(name = "getBridge")
    val bridge: Bridge
) : NavArgs {
    @Suppress(
        "CAST_NEVER_SUCCEEDS",
        "UNCHECKED_CAST"
    )
    /**
     * Stores bridge under "bridge" so that fromBundle can read it back with the same key.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable check comes first, so a Bridge that implements both interfaces is written
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
            result.putParcelable("bridge", this.bridge as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
            result.putSerializable("bridge", this.bridge as Serializable)
        } else {
            throw UnsupportedOperationException(Bridge::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with a SavedStateHandle instead, using the same key and the same
     * Parcelable-first order, so fromSavedStateHandle can read the result back.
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
        return result
    }

    companion object {
        @JvmStatic
        @Suppress(
            "UNCHECKED_CAST",
            "DEPRECATION"
        )
        /**
         * Requires the "bridge" key to be present and its value to be non-null, and throws
         * IllegalArgumentException otherwise.
         */
        fun fromBundle(bundle: Bundle): BridgeTransmitBandwidthFragmentArgs {
            // Setting this class loader before reading lets the Bundle rebuild a Parcelable Bridge
            // using this class's loader.
            bundle.classLoader = BridgeTransmitBandwidthFragmentArgs::class.java.classLoader
            val __bridge : Bridge?
            if (bundle.containsKey("bridge")) {
                if (Parcelable::class.java.isAssignableFrom(Bridge::class.java) ||
                    Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
                    // The untyped get returns the value whether it was stored with putParcelable
                    // or with putSerializable.
                    __bridge = bundle.get("bridge") as Bridge?
                } else {
                    throw UnsupportedOperationException(Bridge::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists but holds null is rejected just like a missing key, because
                // the constructor needs a non-null Bridge.
                if (__bridge == null) {
                    throw IllegalArgumentException("Argument \"bridge\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridge\" is " +
                        "missing and does not have an android:defaultValue")
            }
            return BridgeTransmitBandwidthFragmentArgs(__bridge)
        }

        /**
         * Reads the same key as fromBundle with the same checks, but sets no class loader.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                BridgeTransmitBandwidthFragmentArgs {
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
            return BridgeTransmitBandwidthFragmentArgs(__bridge)
        }
    }
}
