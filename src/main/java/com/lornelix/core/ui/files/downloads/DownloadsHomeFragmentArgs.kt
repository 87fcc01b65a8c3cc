/*
 * Converts the tabType navigation argument between a Bundle, a SavedStateHandle and a typed data
 * class, and uses Files when the key is absent. Both readers follow the same steps: they check
 * whether the key is present, require DownloadsTabType to be Parcelable or Serializable, read the
 * value and reject null. Both writers store the value under the same key, choosing the interface
 * the type implements, so the readers can find it again.
 */
package com.lornelix.core.ui.files.downloads

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import java.io.Serializable

data class DownloadsHomeFragmentArgs(
    val tabType: DownloadsTabType = DownloadsTabType.Files
) : NavArgs {

    @Suppress("RedundantVisibilityModifier", "PublicApiImplicitType")
    public companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DownloadsHomeFragmentArgs {
            val _tabType: DownloadsTabType?
            val hasTabType = bundle.hasArgument(DownloadsHomeFragmentArgs::class.java, "tabType")
            _tabType = if (hasTabType) {
                val tabTypeValue: DownloadsTabType?
                if (Parcelable::class.java.isAssignableFrom(DownloadsTabType::class.java) ||
                    Serializable::class.java.isAssignableFrom(DownloadsTabType::class.java)
                ) {
                    // Bundle.get is untyped, so this cast throws ClassCastException when another
                    // type is stored under tabType. A stored null is rejected by the check below.
                    tabTypeValue = bundle.get("tabType") as DownloadsTabType?
                    if (tabTypeValue == null) {
                        throw IllegalArgumentException("Argument \"tabType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(
                        DownloadsTabType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                tabTypeValue
            } else {
                DownloadsTabType.Files
            }
            return DownloadsHomeFragmentArgs(_tabType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DownloadsHomeFragmentArgs {
            val _tabType: DownloadsTabType?
            val hasTabType = savedStateHandle.contains("tabType")
            _tabType = if (hasTabType) {
                val tabTypeValue: DownloadsTabType?
                if (Parcelable::class.java.isAssignableFrom(DownloadsTabType::class.java) ||
                    Serializable::class.java.isAssignableFrom(DownloadsTabType::class.java)
                ) {
                    tabTypeValue = savedStateHandle.get<DownloadsTabType?>("tabType")
                    if (tabTypeValue == null) {
                        throw IllegalArgumentException("Argument \"tabType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(
                        DownloadsTabType::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                tabTypeValue
            } else {
                DownloadsTabType.Files
            }
            return DownloadsHomeFragmentArgs(_tabType)
        }
    }

    @Suppress("CyclomaticComplexMethod", "MemberVisibilityCanBePrivate")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a type that implements both interfaces is written with
        // putParcelable. A type that implements neither leaves tabType unwritten, and the bundle
        // comes back empty.
        if (Parcelable::class.java.isAssignableFrom(DownloadsTabType::class.java)) {
            result.putParcelable("tabType", this.tabType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DownloadsTabType::class.java)) {
            result.putSerializable("tabType", this.tabType as Serializable)
        }
        return result
    }

    @Suppress("CyclomaticComplexMethod", "MemberVisibilityCanBePrivate")
    fun toSavedStateHandle(): SavedStateHandle {
        // The same interface choice as in toBundle is applied to a fresh handle. The value is set
        // through the indexing operator, which fromSavedStateHandle later finds with contains and
        // get.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DownloadsTabType::class.java)) {
            result["tabType"] = this.tabType as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(DownloadsTabType::class.java)) {
            result["tabType"] = this.tabType as Serializable
        }
        return result
    }
}
