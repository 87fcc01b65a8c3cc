/*
 * Converts the one required argument of the latest-news details screen, a LatestNews, to and from
 * a Bundle or a SavedStateHandle. Each method checks at run time whether LatestNews implements
 * Parcelable or Serializable. It stores or reads the value under the key "latestNews", and throws
 * UnsupportedOperationException if LatestNews is neither. Reading throws IllegalArgumentException
 * when the key is missing or holds null, so any instance built from a bundle or handle carries a
 * value.
 */
package com.lornelix.core.ui.sales_assistant.latest_news

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.sales_assistant.LatestNews
import java.io.Serializable

data class SalesAssistantLatestNewsDetailsFragmentArgs(
    val latestNews: LatestNews,
) : NavArgs {
    /**
     * Parcelable is tested first, so a type that implements both interfaces is written as a
     * Parcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the LatestNews class rather than on the instance, so every call takes the
        // same branch.
        if (Parcelable::class.java.isAssignableFrom(LatestNews::class.java)) {
            result.putParcelable("latestNews", this.latestNews as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LatestNews::class.java)) {
            result.putSerializable("latestNews", this.latestNews as Serializable)
        } else {
            throw UnsupportedOperationException(LatestNews::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Stores the same key and value as toBundle, for destinations that receive their arguments
     * through a SavedStateHandle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(LatestNews::class.java)) {
            result.set("latestNews", this.latestNews as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LatestNews::class.java)) {
            result.set("latestNews", this.latestNews as Serializable)
        } else {
            throw UnsupportedOperationException(LatestNews::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @Suppress("CAST_NEVER_SUCCEEDS")
        @JvmStatic
        fun fromBundle(bundle: Bundle): SalesAssistantLatestNewsDetailsFragmentArgs {
            // The bundle's class loader is set so it can find the LatestNews class when it
            // unparcels the stored value.
            bundle.classLoader = SalesAssistantLatestNewsDetailsFragmentArgs::class.java.classLoader
            val __latestNews : LatestNews?
            if (bundle.containsKey("latestNews")) {
                if (Parcelable::class.java.isAssignableFrom(LatestNews::class.java) || 
                    Serializable::class.java.isAssignableFrom(LatestNews::class.java)) {
                    // Parcelable and Serializable values both come back through the untyped get
                    // and are then cast to LatestNews.
                    __latestNews = bundle.get("latestNews") as LatestNews?
                } else {
                    throw UnsupportedOperationException(LatestNews::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected as well, because latestNews is
                // declared non-null.
                if (__latestNews == null) {
                    throw IllegalArgumentException("Argument \"latestNews\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key gets a different message from a null value, so the two failures
                // can be told apart.
                throw IllegalArgumentException("Required argument \"latestNews\" is missing and does not have an android:defaultValue")
            }
            return SalesAssistantLatestNewsDetailsFragmentArgs(
                __latestNews
            )
        }

        @Suppress("CAST_NEVER_SUCCEEDS")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SalesAssistantLatestNewsDetailsFragmentArgs {
            val __latestNews : LatestNews?
            if (savedStateHandle.contains("latestNews")) {
                if (Parcelable::class.java.isAssignableFrom(LatestNews::class.java) || 
                    Serializable::class.java.isAssignableFrom(LatestNews::class.java)) {
                    // The typed get casts whatever is stored under the key to LatestNews, so a
                    // null here means the stored value itself was null.
                    __latestNews = savedStateHandle.get<LatestNews?>("latestNews")
                } else {
                    throw UnsupportedOperationException(LatestNews::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__latestNews == null) {
                    throw IllegalArgumentException("Argument \"latestNews\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"latestNews\" is missing and does not have an android:defaultValue")
            }
            return SalesAssistantLatestNewsDetailsFragmentArgs(
                __latestNews
            )
        }
    }
}
