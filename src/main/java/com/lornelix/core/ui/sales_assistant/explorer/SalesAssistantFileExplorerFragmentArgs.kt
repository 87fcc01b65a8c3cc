/*
 * Holds the navigation arguments for the file explorer screen: a required folder, plus an optional
 * path and title. It converts them to and from a Bundle or a SavedStateHandle under the keys
 * "folder", "path" and "title". Writers and readers must use these same keys. The folder is stored
 * as Parcelable if its class implements Parcelable, otherwise as Serializable. If it implements
 * neither, every conversion throws UnsupportedOperationException.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import java.io.Serializable

data class SalesAssistantFileExplorerFragmentArgs(
    val folder: FirebaseNode.Folder,
    val path: String? = null,
    val title: String? = null,
    ) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the Folder class, not the instance, and Parcelable is tried first, so a
        // type implementing both is always written as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(FirebaseNode.Folder::class.java)) {
            result.putParcelable("folder", this.folder as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FirebaseNode.Folder::class.java)) {
            result.putSerializable("folder", this.folder as Serializable?)
        } else {
            throw UnsupportedOperationException(FirebaseNode.Folder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // putString accepts null, so an unset path or title is still written as a key holding
        // null.
        result.putString("path", this.path)
        result.putString("title", this.title)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(FirebaseNode.Folder::class.java)) {
            result.set("folder", this.folder as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FirebaseNode.Folder::class.java)) {
            result.set("folder", this.folder as Serializable?)
        } else {
            throw UnsupportedOperationException(FirebaseNode.Folder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.set("path", this.path)
        result.set("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SalesAssistantFileExplorerFragmentArgs {
            // Setting the class loader lets the Parcelable folder be rebuilt with the app's own
            // classes rather than the framework loader.
            bundle.setClassLoader(SalesAssistantFileExplorerFragmentArgs::class.java.classLoader)
            val __folder: FirebaseNode.Folder?
            if (bundle.containsKey("folder")) {
                if (Parcelable::class.java.isAssignableFrom(FirebaseNode.Folder::class.java) || Serializable::class.java.isAssignableFrom(
                        FirebaseNode.Folder::class.java
                    )
                ) {
                    // The cast is to a nullable type, so a stored null passes here and is rejected
                    // by requireNotNull below with IllegalArgumentException.
                    __folder = bundle["folder"] as FirebaseNode.Folder?
                } else {
                    throw UnsupportedOperationException(FirebaseNode.Folder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                requireNotNull(__folder) { "Argument \"folder\" is marked as non-null but was passed a null value." }
            } else {
                // The folder has no default value, so a bundle without the key cannot produce
                // arguments at all.
                throw IllegalArgumentException("Required argument \"folder\" is missing and does not have an android:defaultValue")
            }

            // A missing path or title key becomes null, matching the constructor defaults, so
            // omitting a key and storing null give equal results.
            return SalesAssistantFileExplorerFragmentArgs(__folder, if (bundle.containsKey("path")) bundle.getString("path") else null, if (bundle.containsKey("title")) bundle.getString("title") else null)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SalesAssistantFileExplorerFragmentArgs {
            val __folder: FirebaseNode.Folder?
            if (savedStateHandle.contains("folder")) {
                if (Parcelable::class.java.isAssignableFrom(FirebaseNode.Folder::class.java) || Serializable::class.java.isAssignableFrom(
                        FirebaseNode.Folder::class.java
                    )
                ) {
                    // The generic get takes its type from __folder, so a value of the wrong type
                    // surfaces as a ClassCastException when it is used, not here.
                    __folder = savedStateHandle["folder"]
                } else {
                    throw UnsupportedOperationException(FirebaseNode.Folder::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                requireNotNull(__folder) { "Argument \"folder\" is marked as non-null but was passed a null value" }
            } else {
                throw IllegalArgumentException("Required argument \"folder\" is missing and does not have an android:defaultValue")
            }

            // As with the bundle, an absent path or title falls back to null.
            return SalesAssistantFileExplorerFragmentArgs(__folder, if (savedStateHandle.contains("path")) savedStateHandle["path"] else null, if (savedStateHandle.contains("title")) savedStateHandle["title"] else null)
        }
    }
}
