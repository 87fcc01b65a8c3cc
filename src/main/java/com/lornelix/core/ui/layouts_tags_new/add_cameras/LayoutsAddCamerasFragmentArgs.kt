/*
 * Carries this screen's navigation arguments, an optional layout and a returnResult flag, and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "layout" and
 * "returnResult". Writers store the layout as Parcelable when LayoutV3 implements it, otherwise as
 * Serializable. Readers fall back to null and false when a key is absent.
 */
package com.lornelix.core.ui.layouts_tags_new.add_cameras

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import com.lornelix.core.model.layout.LayoutV3
import java.io.Serializable

data class LayoutsAddCamerasFragmentArgs(
    val layout: LayoutV3? = null,
    val returnResult: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a LayoutV3 that implements both interfaces is always
        // written as Parcelable. If it implements neither, no layout entry is written at all.
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putParcelable("layout", this.layout as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putSerializable("layout", this.layout as Serializable?)
        }
        result.putBoolean("returnResult", this.returnResult)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.set("layout", this.layout as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.set("layout", this.layout as Serializable?)
        }
        result.set("returnResult", this.returnResult)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LayoutsAddCamerasFragmentArgs {
            val __layout: LayoutV3?
            if (bundle.hasArgument(LayoutsAddCamerasFragmentArgs::class.java, "layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) ||
                    Serializable::class.java.isAssignableFrom(LayoutV3::class.java)
                ) {
                    __layout = bundle.get("layout") as LayoutV3?
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __layout = null
            }
            // A missing key gives false, the same default as the constructor.
            val __returnResult = if (bundle.containsKey("returnResult")) {
                bundle.getBoolean("returnResult")
            } else {
                false
            }
            return LayoutsAddCamerasFragmentArgs(
                layout = __layout,
                returnResult = __returnResult,
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LayoutsAddCamerasFragmentArgs {
            val __layout: LayoutV3?
            if (savedStateHandle.contains("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) ||
                    Serializable::class.java.isAssignableFrom(LayoutV3::class.java)
                ) {
                    // The stored value is returned as is and may be null when null was written.
                    __layout = savedStateHandle["layout"]
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __layout = null
            }
            val __returnResult = if (savedStateHandle.contains("returnResult")) {
                // A key that is present but holds null is rejected rather than read as false,
                // unlike the Bundle path, where getBoolean cannot return null.
                savedStateHandle.get<Boolean>("returnResult") ?: throw IllegalArgumentException("Argument \"returnResult\" of type boolean does not support null values")
            } else {
                false
            }
            return LayoutsAddCamerasFragmentArgs(
                layout = __layout,
                returnResult = __returnResult,
            )
        }
    }
}
