/*
 * Carries the tabs array a dynamic search screen needs, and converts it to and from a Bundle or a
 * SavedStateHandle under the "tabs" key. Both readers reject a missing key, and a null value, with
 * IllegalArgumentException. Both cast each stored Parcelable to DynamicSearchItem, so an element
 * of another type throws ClassCastException. equals, hashCode and toString are overridden to
 * compare and print the array's contents, because a data class would otherwise compare arrays by
 * identity.
 */
package com.lornelix.core.ui.search_dynamic

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import com.lornelix.core.model.search.DynamicSearchItem

/**
 * An argument is a reference to data that the fragment needs
 * to do its job.
 */
data class DynamicSearchFragmentArgs(
    val tabs: Array<DynamicSearchItem>,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("tabs", this.tabs)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // The array is stored as it is, so fromSavedStateHandle reads it back as Array<Parcelable>
        // and casts each element.
        result["tabs"] = this.tabs
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DynamicSearchFragmentArgs {
            if (!bundle.hasArgument(DynamicSearchFragmentArgs::class.java, "tabs")) {
                throw IllegalArgumentException("Required argument \"tabs\" is missing and does not have an android:defaultValue")
            }
            // The Bundle returns a Parcelable array, so mapping and toTypedArray rebuild it as a
            // new Array<DynamicSearchItem>.
            val tabs: Array<DynamicSearchItem>? =
                bundle.getParcelableArray("tabs")?.map { it as DynamicSearchItem }?.toTypedArray()
            if (tabs == null) {
                throw IllegalArgumentException("Argument \"tabs\" is marked as non-null but was passed a null value.")
            }
            return DynamicSearchFragmentArgs(tabs)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DynamicSearchFragmentArgs {
            if (!savedStateHandle.contains("tabs")) {
                throw IllegalArgumentException("Required argument \"tabs\" is missing and does not have an android:defaultValue")
            }
            val tabs : Array<DynamicSearchItem>? =
                savedStateHandle.get<Array<Parcelable>>("tabs")?.map { it as DynamicSearchItem }?.toTypedArray()
            if (tabs == null) {
                throw IllegalArgumentException("Argument \"tabs\" is marked as non-null but was passed a null value")
            }
            return DynamicSearchFragmentArgs(tabs)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as DynamicSearchFragmentArgs

        // Two args whose tabs hold equal items in the same order are equal even when they hold
        // different array objects, and hashCode agrees with this.
        if (!this.tabs.contentEquals(other.tabs)) return false

        return true
    }

    override fun hashCode(): Int {
        return (tabs.contentHashCode())
    }

    override fun toString(): String {
        return "DynamicSearchFragmentArgs(" +
                "tabs=${tabs.contentToString()}" +
                ")"
    }
}
