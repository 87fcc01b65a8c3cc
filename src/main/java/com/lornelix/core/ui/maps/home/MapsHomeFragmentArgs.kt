/*
 * Carries an optional layout between navigation destinations under the key "layout", both as a
 * Bundle and as a SavedStateHandle. Each direction checks by reflection whether LayoutV3 is
 * Parcelable or Serializable and stores or reads it to match. A missing key reads back as a null
 * layout.
 */
package com.lornelix.core.ui.maps.home

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.layout.LayoutV3
import java.io.Serializable

data class MapsHomeFragmentArgs(val layout: LayoutV3? = null) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // If LayoutV3 is neither Parcelable nor Serializable, the bundle comes back empty, and
        // fromBundle will later read a null layout.
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putParcelable("layout", layout)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putSerializable("layout", layout as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result["layout"] = layout
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result["layout"] = layout as Serializable?
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MapsHomeFragmentArgs {
            // The class loader is set first so that a Parcelable layout can be unmarshalled from a
            // bundle restored from saved state.
            bundle.setClassLoader(MapsHomeFragmentArgs::class.java.classLoader)
            val __layout : LayoutV3?
            if (bundle.containsKey("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) || Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    __layout = bundle.get("layout") as LayoutV3?
                } else {
                    // Unlike toBundle, reading fails with an exception when the type is neither
                    // Parcelable nor Serializable.
                    throw UnsupportedOperationException(LayoutV3::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __layout = null
            }
            return MapsHomeFragmentArgs(__layout)
        }

        /**
         * Mirrors fromBundle for a SavedStateHandle, with the same null default and the same
         * exception.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MapsHomeFragmentArgs {
            val __layout : LayoutV3?
            if (savedStateHandle.contains("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) || Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    __layout = savedStateHandle["layout"]
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __layout = null
            }
            return MapsHomeFragmentArgs(__layout)
        }
    }
}
