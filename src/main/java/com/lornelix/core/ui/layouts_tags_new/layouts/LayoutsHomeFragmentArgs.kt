/*
 * Holds the layouts home screen's two navigation arguments, an optional layout and a login flag,
 * and converts them to and from a Bundle or a SavedStateHandle under the keys "layout" and
 * "nowLogIn". Whether the layout is stored as Parcelable or Serializable is decided at runtime by
 * checking which interface LayoutV3 implements, Parcelable first, and the readers repeat that
 * check. Absent keys read back as a null layout and false.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.layout.LayoutV3
import java.io.Serializable

data class LayoutsHomeFragmentArgs(
    val layout: LayoutV3? = null,
    val nowLogIn: Boolean = false,
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // If LayoutV3 implemented neither interface, no layout entry would be written and only the
        // flag would be stored.
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            // A null layout casts to null, so the key is still written with a null value and reads
            // back as a null layout.
            result.putParcelable("layout", this.layout as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putSerializable("layout", this.layout as? Serializable)
        }
        result.putBoolean("nowLogIn", this.nowLogIn)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.set("layout", this.layout as? Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.set("layout", this.layout as? Serializable)
        }
        result.set("nowLogIn", this.nowLogIn)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): LayoutsHomeFragmentArgs {
            // Setting the class loader lets the bundle unmarshal the app's own LayoutV3 class when
            // it reads the stored value.
            bundle.setClassLoader(LayoutsHomeFragmentArgs::class.java.classLoader)
            val __layout : LayoutV3?
            if (bundle.containsKey("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) ||
                    Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    // The key may hold null; the nullable cast passes it through as a null layout.
                    __layout = bundle.get("layout") as LayoutV3?
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __layout = null
            }
            val __nowLogIn : Boolean
            if (bundle.containsKey("nowLogIn")) {
                __nowLogIn = bundle.getBoolean("nowLogIn")
            } else {
                __nowLogIn = false
            }
            return LayoutsHomeFragmentArgs(__layout, __nowLogIn)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LayoutsHomeFragmentArgs {
            val __layout : LayoutV3?
            if (savedStateHandle.contains("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) ||
                    Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    __layout = savedStateHandle.get<LayoutV3?>("layout")
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __layout = null
            }
            // Nullable because a SavedStateHandle entry can hold null even when its key exists.
            val __nowLogIn : Boolean?
            if (savedStateHandle.contains("nowLogIn")) {
                __nowLogIn = savedStateHandle["nowLogIn"]
                if (__nowLogIn == null) {
                    // In fromBundle, getBoolean yields false for such a value, but here a key that
                    // exists with a null value fails.
                    throw IllegalArgumentException("Argument \"nowLogIn\" of type boolean does not support null values")
                }
            } else {
                __nowLogIn = false
            }
            return LayoutsHomeFragmentArgs(__layout, __nowLogIn)
        }
    }
}
