/*
 * Holds the three required arguments of the bridge metrics screen (name, metric type, bridge) and
 * converts them to and from a Bundle or a SavedStateHandle under the fixed keys "name", "type" and
 * "bridge". toBundle and toSavedStateHandle write the same keys that fromBundle and
 * fromSavedStateHandle read, so renaming a key in one place breaks the round trip. For the two
 * object arguments every method checks at run time whether the declared class is Parcelable or
 * Serializable and picks the matching storage path, and throws UnsupportedOperationException if it
 * is neither. All three arguments are required and non-null, and reading fails with
 * IllegalArgumentException when a key is absent or holds null.
 */
package com.lornelix.core.ui.settings.bridge.view.metrics

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.bridge.Bridge
import java.io.Serializable

data class BridgeMetricsFragmentArgs(
    val name: String,
    val type: BridgeMetricType,
    val bridge: Bridge,
) : NavArgs {

    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("name", this.name)
        // The Parcelable check comes first, so a class that is both Parcelable and Serializable is
        // stored with putParcelable. The cast that follows cannot fail, because the check is made
        // on the declared class of the value.
        if (Parcelable::class.java.isAssignableFrom(BridgeMetricType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BridgeMetricType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(BridgeMetricType::
            class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same Parcelable-before-Serializable choice as for type; fromBundle reads the value back
        // with an untyped get, so either storage form can be read back.
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
            result.putParcelable("bridge", this.bridge as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
            result.putSerializable("bridge", this.bridge as Serializable)
        } else {
            throw UnsupportedOperationException(Bridge::
            class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle but writes into a SavedStateHandle through its set operator; the keys must
     * stay identical to the ones fromSavedStateHandle reads.
     */
    fun toSavedStateHandle() : SavedStateHandle {
        val result = SavedStateHandle()
        result["name"] = this.name
        if (Parcelable::class.java.isAssignableFrom(BridgeMetricType::class.java)) {
            result["type"] = this.type as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(BridgeMetricType::class.java)) {
            result["type"] = this.type as Serializable
        } else {
            throw UnsupportedOperationException(BridgeMetricType::
            class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
            result["bridge"] = this.bridge as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
            result["bridge"] = this.bridge as Serializable
        } else {
            throw UnsupportedOperationException(Bridge::
            class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CyclomaticComplexMethod", "DEPRECATION")
        //noinspection UnsafeOptInUsageError
        fun fromBundle(bundle: Bundle): BridgeMetricsFragmentArgs {
            // The class loader is set before any read so that Parcelable values of this app's
            // classes, such as a Parcelable bridge, can be unparcelled from a bundle that was
            // restored by the system.
            bundle.classLoader = BridgeMetricsFragmentArgs::class.java.classLoader
            val __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __type : BridgeMetricType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(BridgeMetricType::class.java)
                    || Serializable::class.java.isAssignableFrom(BridgeMetricType::class.java)) {
                    // The untyped Bundle.get, which is why DEPRECATION is suppressed, works
                    // whether the value was stored as Parcelable or Serializable; the cast to the
                    // nullable type throws ClassCastException if the key holds a value of some
                    // other type.
                    __type = bundle.get("type") as BridgeMetricType?
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(BridgeMetricType::
                    class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __bridge : Bridge?
            if (bundle.containsKey("bridge")) {
                if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)
                    || Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
                    // Read the same way as type: one untyped get serves both storage forms, and
                    // the null check turns a stored null into IllegalArgumentException.
                    __bridge = bundle.get("bridge") as Bridge?
                    if (__bridge == null) {
                        throw IllegalArgumentException("Argument \"bridge\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Bridge::
                    class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridge\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all three values were found and non-null; the order of the checks
            // decides which error is reported first, name before type before bridge.
            return BridgeMetricsFragmentArgs(__name, __type, __bridge)
        }

        @JvmStatic
        @Suppress("CyclomaticComplexMethod")
        //noinspection UnsafeOptInUsageError
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BridgeMetricsFragmentArgs {
            val __name : String?
            if (savedStateHandle.contains("name")) {
                __name = savedStateHandle["name"]
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val __type : BridgeMetricType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(BridgeMetricType::class.java) ||
                    Serializable::class.java.isAssignableFrom(BridgeMetricType::class.java)) {
                    __type = savedStateHandle["type"]
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(BridgeMetricType::
                    class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __bridge : Bridge?
            if (savedStateHandle.contains("bridge")) {
                if (Parcelable::class.java.isAssignableFrom(Bridge::class.java) ||
                    Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
                    __bridge = savedStateHandle["bridge"]
                    if (__bridge == null) {
                        throw IllegalArgumentException("Argument \"bridge\" is marked as non-null" +
                                " but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(Bridge::
                    class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridge\" is missing and does not have an android:defaultValue")
            }
            // Reached only when name, type and bridge were all present and non-null, checked in
            // that order.
            return BridgeMetricsFragmentArgs(__name, __type, __bridge)
        }
    }
}
