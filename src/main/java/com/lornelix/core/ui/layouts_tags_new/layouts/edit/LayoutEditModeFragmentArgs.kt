/*
 * Carries the one required argument of the layout edit screen, a LayoutV3 stored under the key
 * "layout", into and out of a Bundle or a SavedStateHandle. The write methods check at run time
 * which interface LayoutV3 implements and store it as a Parcelable or a Serializable. The read
 * methods accept either form. Both read methods require the key to be present and its value
 * non-null, throwing IllegalArgumentException otherwise. Every method throws
 * UnsupportedOperationException if LayoutV3 implements neither interface. Because both sides use
 * the same key, fromBundle can read a bundle made by toBundle.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.layout.LayoutV3
import java.io.Serializable

public data class LayoutEditModeFragmentArgs(
    public val layout: LayoutV3
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a LayoutV3 that implements both interfaces is always
        // stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putParcelable("layout", this.layout as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.putSerializable("layout", this.layout as Serializable)
        } else {
            // Reached only when LayoutV3 implements neither interface; no bundle is returned in
            // that case.
            throw UnsupportedOperationException(LayoutV3::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Makes the same Parcelable-then-Serializable choice as toBundle, but writes into a fresh
     * SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.set("layout", this.layout as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
            result.set("layout", this.layout as Serializable)
        } else {
            throw UnsupportedOperationException(LayoutV3::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LayoutEditModeFragmentArgs {
            // Gives the bundle this class's loader so it can rebuild the stored LayoutV3 when it
            // is read back.
            bundle.setClassLoader(LayoutEditModeFragmentArgs::class.java.classLoader)
            // A missing key and a key mapped to null fail with different messages: the first gives
            // "Required argument", the second gives "marked as non-null".
            if (bundle.containsKey("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) || Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    // bundle.get returns the value in whichever form it was stored, so one cast
                    // covers both paths; a value of another type under "layout" fails here with
                    // ClassCastException.
                    val layout: LayoutV3? = bundle.get("layout") as LayoutV3?
                    if (layout == null) throw IllegalArgumentException(
                        "Argument \"layout\" is marked as non-null but was passed a null value."
                    )
                    return LayoutEditModeFragmentArgs(layout)
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"layout\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LayoutEditModeFragmentArgs {
            // Mirrors fromBundle, except that no class loader needs setting because the handle
            // holds objects directly.
            if (savedStateHandle.contains("layout")) {
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java) || Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    val layout: LayoutV3? = savedStateHandle.get<LayoutV3>("layout")
                    if (layout == null) throw IllegalArgumentException(
                        "Argument \"layout\" is marked as non-null but was passed a null value"
                    )
                    return LayoutEditModeFragmentArgs(layout)
                } else {
                    throw UnsupportedOperationException(LayoutV3::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"layout\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
