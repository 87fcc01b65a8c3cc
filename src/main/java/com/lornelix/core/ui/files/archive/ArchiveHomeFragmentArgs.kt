/*
 * Carries the archive home screen's single tabType argument between a Bundle or SavedStateHandle
 * and a typed value, under the key "tabType". Writing checks at runtime whether FilesTabType is
 * Parcelable or Serializable and stores it as that type. Reading falls back to FilesTabType.Files
 * when the key is absent, and throws when the key is present but holds null.
 */
package com.lornelix.core.ui.files.archive

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import java.io.Serializable

data class ArchiveHomeFragmentArgs(
    val tabType: FilesTabType = FilesTabType.Files
) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first. If FilesTabType is neither type, the bundle comes back
        // empty and a later read yields the Files default.
        if (Parcelable::class.java.isAssignableFrom(FilesTabType::class.java)) {
            result.putParcelable("tabType", this.tabType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilesTabType::class.java)) {
            result.putSerializable("tabType", this.tabType as Serializable)
        }
        return result
    }

    @SuppressLint("RestrictedApi")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same order and key as toBundle, so either form parses back to an equal value.
        if (Parcelable::class.java.isAssignableFrom(FilesTabType::class.java)) {
            result.set("tabType", this.tabType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilesTabType::class.java)) {
            result.set("tabType", this.tabType as Serializable)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArchiveHomeFragmentArgs {
            @Suppress("DEPRECATION", "UNCHECKED_CAST", "LocalVariableName")
            if (bundle.hasArgument(ArchiveHomeFragmentArgs::class.java, "tabType")
            ) {
                // This type check runs only when the key is present. A bundle without tabType
                // never throws.
                if (!Parcelable::class.java.isAssignableFrom(FilesTabType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(FilesTabType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        FilesTabType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The raw value is cast to FilesTabType. A present but null entry throws
                // IllegalArgumentException rather than falling back to Files.
                val tabType =
                    bundle["tabType"] as FilesTabType?
                        ?: throw IllegalArgumentException("Argument \"tabType\" is marked as non-null but was passed a null value.")
                return ArchiveHomeFragmentArgs(tabType)
            }
            // A missing key gives the default tab, matching the constructor default.
            return ArchiveHomeFragmentArgs(FilesTabType.Files)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ArchiveHomeFragmentArgs {
            @SuppressLint("RestrictedApi")
            val tabType: FilesTabType
            if (savedStateHandle.contains("tabType")) {
                if (!Parcelable::class.java.isAssignableFrom(FilesTabType::class.java) &&
                    !Serializable::class.java.isAssignableFrom(FilesTabType::class.java)
                ) {
                    throw UnsupportedOperationException(
                        FilesTabType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Unlike fromBundle, this read goes through the handle's typed get.
                tabType =
                    savedStateHandle.get<FilesTabType>("tabType")
                        ?: throw IllegalArgumentException("Argument \"tabType\" is marked as non-null but was passed a null value")
            } else {
                tabType = FilesTabType.Files
            }
            return ArchiveHomeFragmentArgs(tabType)
        }
    }
}
