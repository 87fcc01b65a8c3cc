/*
 * Carries the arguments for a video search time breakup screen and converts them to and from a
 * Bundle or a SavedStateHandle under fixed string keys. toBundle and toSavedStateHandle write
 * every field, and fromBundle and fromSavedStateHandle read them back. Those readers reject a
 * missing or null dateTimeUTC, queryFilters or filters, default type to VideoSearchType.Person,
 * and default itemId and itemName to null. A writer and its reader must use the same key strings,
 * so renaming a key on only one side breaks the round trip.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Only dateTimeUTC and the two filter arrays must be supplied, because type, itemId and itemName
 * have defaults. As a data class holding arrays, its equals and hashCode compare queryFilters and
 * filters by array reference, not by their elements.
 */
data class VideoSearchTimeBreakupFragmentArgs(
    val dateTimeUTC: String,
    val queryFilters: Array<Attributes>,
    val filters: Array<Attributes>,
    val type: VideoSearchType = VideoSearchType.Person,
    val itemId: String? = null,
    val itemName: String? = null,
) : NavArgs {
    /**
     * The suppression covers the casts of type to Parcelable or Serializable below, which run only
     * after the isAssignableFrom check has shown that the interface applies.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("dateTimeUTC", this.dateTimeUTC)
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. If VideoSearchType implements neither, no "type" key is written, and
        // fromBundle then falls back to Person.
        if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        }
        // A null itemId or itemName is still stored, so the key exists. Reading it back gives
        // null, the same result as an absent key.
        result.putString("itemId", this.itemId)
        result.putString("itemName", this.itemName)
        // Both arrays are stored as parcelable arrays, which fromBundle reads back with
        // getParcelableArray and casts element by element to Attributes.
        result.putParcelableArray("queryFilters", this.queryFilters)
        result.putParcelableArray("filters", this.filters)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same keys and the same Parcelable-then-Serializable choice for type as
        // toBundle, so fromSavedStateHandle reads these entries under identical rules.
        result["dateTimeUTC"] = this.dateTimeUTC
        if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
            result["type"] = this.type as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
            result["type"] = this.type as Serializable
        }
        result["itemId"] = this.itemId
        result["itemName"] = this.itemName
        result["queryFilters"] = this.queryFilters
        result["filters"] = this.filters
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoSearchTimeBreakupFragmentArgs {
            // Points the bundle at this class's loader so Parcelable values such as type and the
            // Attributes arrays can be rebuilt when the bundle was restored from a parcel.
            bundle.setClassLoader(VideoSearchTimeBreakupFragmentArgs::class.java.classLoader)
            // Required: a missing key and a present key holding null both end in
            // IllegalArgumentException, so no instance is built without a dateTimeUTC.
            val __dateTimeUTC : String?
            if (bundle.containsKey("dateTimeUTC")) {
                __dateTimeUTC = bundle.getString("dateTimeUTC")
                if (__dateTimeUTC == null) {
                    throw IllegalArgumentException("Argument \"dateTimeUTC\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dateTimeUTC\" is missing and does not have an android:defaultValue")
            }
            val __type : VideoSearchType?
            if (bundle.containsKey("type")) {
                // A present key holding null throws, while a missing key yields Person. For
                // example, a bundle written by toBundle when VideoSearchType implements neither
                // interface has no "type" key and comes back as Person.
                if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java) || Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
                    __type = bundle.get("type") as VideoSearchType?
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(VideoSearchType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = VideoSearchType.Person
            }
            // Optional: an absent key and a stored null both give null, so neither one throws.
            val __itemId : String?
            if (bundle.containsKey("itemId")) {
                __itemId = bundle.getString("itemId")
            } else {
                __itemId = null
            }
            val __itemName : String?
            if (bundle.containsKey("itemName")) {
                __itemName = bundle.getString("itemName")
            } else {
                __itemName = null
            }
            val __queryFilters : Array<Attributes>?
            if (bundle.containsKey("queryFilters")) {
                // The array comes back typed as Parcelable. Each element is cast to Attributes and
                // the result is rebuilt as a typed array, so an element of another class throws
                // ClassCastException. An empty array passes and yields an empty Attributes array.
                val __queryFiltersNotParcelableList = bundle.getParcelableArray("queryFilters")
                __queryFilters = __queryFiltersNotParcelableList?.map<Parcelable, Attributes>
                        { it as Attributes }?.toTypedArray()
                if (__queryFilters == null) {
                    throw IllegalArgumentException("Argument \"queryFilters\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"queryFilters\" is missing and does not have an android:defaultValue")
            }
            // Follows the same rules as queryFilters: a missing key or a null array throws, and
            // each element is cast to Attributes.
            val __filters : Array<Attributes>?
            if (bundle.containsKey("filters")) {
                val __filtersNotParcelableList = bundle.getParcelableArray("filters")
                __filters = __filtersNotParcelableList?.map<Parcelable, Attributes> { it as Attributes }?.toTypedArray()
                if (__filters == null) {
                    throw IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue")
            }
            // Arguments are positional in declaration order: dateTimeUTC, queryFilters, filters,
            // type, itemId, itemName. Swapping the two arrays here would compile yet mix up the
            // filters.
            return VideoSearchTimeBreakupFragmentArgs(__dateTimeUTC, __queryFilters, __filters, __type, __itemId,
                    __itemName)
        }

        /**
         * Mirrors fromBundle with the same keys, defaults and exceptions, reading values from the
         * handle instead of a bundle and with no class-loader step.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                VideoSearchTimeBreakupFragmentArgs {
            val __dateTimeUTC : String?
            if (savedStateHandle.contains("dateTimeUTC")) {
                __dateTimeUTC = savedStateHandle["dateTimeUTC"]
                if (__dateTimeUTC == null) {
                    throw IllegalArgumentException("Argument \"dateTimeUTC\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dateTimeUTC\" is missing and does not have an android:defaultValue")
            }
            val __type : VideoSearchType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java) || Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
                    __type = savedStateHandle["type"]
                    if (__type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(VideoSearchType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __type = VideoSearchType.Person
            }
            val __itemId : String?
            if (savedStateHandle.contains("itemId")) {
                __itemId = savedStateHandle["itemId"]
            } else {
                __itemId = null
            }
            val __itemName : String?
            if (savedStateHandle.contains("itemName")) {
                __itemName = savedStateHandle["itemName"]
            } else {
                __itemName = null
            }
            val __queryFilters : Array<Attributes>?
            if (savedStateHandle.contains("queryFilters")) {
                // Reads the entry as an array of Parcelable and casts each element to Attributes,
                // as fromBundle does, so arrays written by toSavedStateHandle are restored as
                // Array<Attributes>.
                val __queryFiltersNotParcelableList = savedStateHandle.get<Array<Parcelable>?>("queryFilters")
                __queryFilters = __queryFiltersNotParcelableList?.map<Parcelable, Attributes>
                        { it as Attributes }?.toTypedArray()
                if (__queryFilters == null) {
                    throw IllegalArgumentException("Argument \"queryFilters\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"queryFilters\" is missing and does not have an android:defaultValue")
            }
            val __filters : Array<Attributes>?
            if (savedStateHandle.contains("filters")) {
                val __filtersNotParcelableList = savedStateHandle.get<Array<Parcelable>?>("filters")
                __filters = __filtersNotParcelableList?.map<Parcelable, Attributes> { it as Attributes }?.toTypedArray()
                if (__filters == null) {
                    throw IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue")
            }
            // Builds the instance with the same positional order as fromBundle, so either source
            // yields equal field values for the same stored entries.
            return VideoSearchTimeBreakupFragmentArgs(__dateTimeUTC, __queryFilters, __filters, __type, __itemId,
                    __itemName)
        }
    }
}
