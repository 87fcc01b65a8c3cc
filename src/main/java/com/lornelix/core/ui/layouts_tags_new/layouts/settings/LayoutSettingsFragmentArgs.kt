/*
 * Carries the layout settings screen's two arguments, a nullable LayoutV3 and the openAddCameras
 * flag, and converts them to and from a Bundle or a SavedStateHandle under the keys "layout" and
 * "openAddCameras". The two writers choose Parcelable or Serializable storage by checking
 * LayoutV3's class at runtime. They throw if it is neither. The two readers require the "layout"
 * key to exist, though its value may be null, and read a missing flag as false.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.layout.LayoutV3
import java.io.Serializable

/**
 * The layout has no default, so callers must pass it explicitly, even as null.
 */
data class LayoutSettingsFragmentArgs(
    val layout: LayoutV3?,
    val openAddCameras: Boolean = false,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable. A null layout is still written under the key, which keeps the reader's
        // presence check passing.
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putParcelable("layout", this.layout as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putSerializable("layout", this.layout as Serializable?)
        } else {
            throw UnsupportedOperationException(
                "${LayoutV3::class.java.name} must implement Parcelable or Serializable or " +
                    "must be an Enum.",
            )
        }
        result.putBoolean("openAddCameras", this.openAddCameras)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Same type choice as toBundle, so either form carries the same keys and a null layout
        // survives as a present key.
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result["layout"] = this.layout as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result["layout"] = this.layout as Serializable?
        } else {
            throw UnsupportedOperationException(
                "${LayoutV3::class.java.name} must implement Parcelable or Serializable or " +
                    "must be an Enum.",
            )
        }
        result["openAddCameras"] = this.openAddCameras
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LayoutSettingsFragmentArgs {
            // The class loader is set before any read so the bundle can rebuild LayoutV3 from the
            // app's classes.
            bundle.classLoader = LayoutSettingsFragmentArgs::class.java.classLoader
            val __layout : LayoutV3?
            if (bundle.containsKey("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) ||
                    Serializable::class.java.isAssignableFrom(LayoutV3::class.java)
                ) {
                    __layout = bundle.get("layout") as LayoutV3?
                } else {
                    throw UnsupportedOperationException(
                        "${LayoutV3::class.java.name} must implement" +
                            " Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"layout\" is missing and does not have an android:defaultValue")
            }
            // A missing "openAddCameras" key yields false, matching the constructor default.
            return LayoutSettingsFragmentArgs(__layout, bundle.getBoolean("openAddCameras", false))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LayoutSettingsFragmentArgs {
            val __layout : LayoutV3?
            if (savedStateHandle.contains("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) ||
                    Serializable::class.java.isAssignableFrom(LayoutV3::class.java)
                ) {
                    __layout = savedStateHandle["layout"]
                } else {
                    throw UnsupportedOperationException(
                        "${LayoutV3::class.java.name} must implement" +
                            " Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"layout\" is missing and does not have an android:defaultValue")
            }
            // get returns null for an absent key, so the elvis turns a missing flag into false.
            return LayoutSettingsFragmentArgs(__layout, savedStateHandle.get<Boolean>("openAddCameras") ?: false)
        }
    }
}
