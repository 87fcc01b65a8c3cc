/*
 * Carries the arguments of a time-section video search screen: start and end UTC time strings, two
 * arrays of Attributes and a VideoSearchType that defaults to Person. toBundle and
 * toSavedStateHandle write the values under five fixed keys, and fromBundle and
 * fromSavedStateHandle read those same keys back, so each writer pairs with the reader of the same
 * store. Both readers throw IllegalArgumentException when a required key is absent or holds null.
 * Only "type" may be missing, in which case Person is used. equals, hashCode and toString are
 * overridden so that the array fields are compared, hashed and printed by content.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import java.io.Serializable

data class VideoSearchTimeSectionFragmentArgs(
    val startDateTimeUTC: String,
    val endDateTimeUTC: String,
    val queryFilters: Array<Attributes>,
    val filters: Array<Attributes>,
    val type: VideoSearchType = VideoSearchType.Person,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch is chosen at runtime by reflection on VideoSearchType's class. If that class
        // is neither Parcelable nor Serializable, "type" is not written at all, and fromBundle
        // then reads the missing key as Person.
        if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        }
        result.putString("startDateTimeUTC", this.startDateTimeUTC)
        result.putString("endDateTimeUTC", this.endDateTimeUTC)
        // Both arrays are stored as Parcelable arrays, so on reading they come back as
        // Array<Parcelable> and must be cast back to Attributes one element at a time.
        result.putParcelableArray("queryFilters", this.queryFilters)
        result.putParcelableArray("filters", this.filters)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
            result["type"] = this.type as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
            result["type"] = this.type as Serializable
        }
        result["startDateTimeUTC"] = this.startDateTimeUTC
        result["endDateTimeUTC"] = this.endDateTimeUTC
        // The typed arrays are stored as they are, and fromSavedStateHandle reads them back under
        // the broader Array<Parcelable> type before casting each element.
        result["queryFilters"] = this.queryFilters
        result["filters"] = this.filters
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoSearchTimeSectionFragmentArgs {
            val tmpType: VideoSearchType
            // The bundle is given this class's loader so that it can unparcel the app's Attributes
            // and VideoSearchType classes. Without it, unmarshalling those custom Parcelables may
            // fail to find their classes.
            bundle.setClassLoader(VideoSearchTimeSectionFragmentArgs::class.java.getClassLoader())
            if (bundle.containsKey("type")) {
                // This check only decides whether the value may be read. Even when the key is
                // present, a type that is neither Parcelable nor Serializable ends in
                // UnsupportedOperationException instead of a value.
                if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java) ||
                    Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)
                ) {
                    // bundle.get returns an untyped value. The nullable cast turns a stored null
                    // into the IllegalArgumentException, while a value of another class fails the
                    // cast.
                    tmpType = bundle.get("type") as VideoSearchType? ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(VideoSearchType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key falls back to the same default as the constructor parameter, so
                // omitting "type" and passing Person give equal results.
                tmpType = VideoSearchType.Person
            }
            val tmpStartDateTimeUTC: String
            if (bundle.containsKey("startDateTimeUTC")) {
                // A present key holding null and an absent key fail with different messages. This
                // lets callers tell a null value from a missing argument.
                tmpStartDateTimeUTC = bundle.getString("startDateTimeUTC") ?: throw IllegalArgumentException("Argument \"startDateTimeUTC\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"startDateTimeUTC\" is missing and does not have an android:defaultValue")
            }
            val tmpEndDateTimeUTC: String
            if (bundle.containsKey("endDateTimeUTC")) {
                tmpEndDateTimeUTC = bundle.getString("endDateTimeUTC") ?: throw IllegalArgumentException("Argument \"endDateTimeUTC\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"endDateTimeUTC\" is missing and does not have an android:defaultValue")
            }
            val tmpQueryFilters: Array<Attributes>
            if (bundle.containsKey("queryFilters")) {
                // Each element is cast to Attributes and copied into a new typed array. For
                // example, a stored array of three Attributes yields a fresh Array<Attributes> of
                // three, and an element of another class throws ClassCastException.
                tmpQueryFilters =
                    bundle.getParcelableArray("queryFilters")?.mapNotNull { (it as Attributes) }?.toTypedArray()
                        ?: throw IllegalArgumentException("Argument \"queryFilters\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"queryFilters\" is missing and does not have an android:defaultValue")
            }
            val tmpFilters: Array<Attributes>
            if (bundle.containsKey("filters")) {
                tmpFilters =
                    bundle.getParcelableArray("filters")?.mapNotNull { (it as Attributes) }
                        ?.toTypedArray()
                        ?: throw IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue")
            }
            // Named arguments keep the order of the reads independent of the constructor's
            // parameter order.
            return VideoSearchTimeSectionFragmentArgs(
                startDateTimeUTC = tmpStartDateTimeUTC,
                endDateTimeUTC = tmpEndDateTimeUTC,
                queryFilters = tmpQueryFilters,
                filters = tmpFilters,
                type = tmpType
            )
        }

        /**
         * Mirrors fromBundle key by key, with the same defaults and exceptions. It needs no
         * class-loader step because the handle holds objects rather than a parcel.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VideoSearchTimeSectionFragmentArgs {
            val tmpType: VideoSearchType
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java) ||
                    Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)
                ) {
                    // The generic get is inferred as VideoSearchType from the assignment, and the
                    // elvis operator turns a stored null into the exception.
                    tmpType = savedStateHandle["type"]  ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(VideoSearchType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                tmpType = VideoSearchType.Person
            }
            val tmpStartDateTimeUTC: String
            if (savedStateHandle.contains("startDateTimeUTC")) {
                tmpStartDateTimeUTC = savedStateHandle["startDateTimeUTC"]  ?: throw IllegalArgumentException("Argument \"startDateTimeUTC\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"startDateTimeUTC\" is missing and does not have an android:defaultValue")
            }
            val tmpEndDateTimeUTC: String
            if (savedStateHandle.contains("endDateTimeUTC")) {
                tmpEndDateTimeUTC = savedStateHandle["endDateTimeUTC"]  ?: throw IllegalArgumentException("Argument \"endDateTimeUTC\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"endDateTimeUTC\" is missing and does not have an android:defaultValue")
            }
            val tmpQueryFilters: Array<Attributes>
            if (savedStateHandle.contains("queryFilters")) {
                // Reads the array as Array<Parcelable>, matching how toSavedStateHandle stored it,
                // then casts each element back to Attributes.
                tmpQueryFilters =
                    savedStateHandle.get<Array<Parcelable>>("queryFilters")?.mapNotNull { (it as Attributes) }
                        ?.toTypedArray()
                        ?: throw IllegalArgumentException("Argument \"queryFilters\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"queryFilters\" is missing and does not have an android:defaultValue")
            }
            val tmpFilters: Array<Attributes>
            if (savedStateHandle.contains("filters")) {
                tmpFilters =
                    savedStateHandle.get<Array<Parcelable>>("filters")?.mapNotNull { (it as Attributes) }?.toTypedArray()
                        ?: throw IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue")
            }
            return VideoSearchTimeSectionFragmentArgs(
                startDateTimeUTC = tmpStartDateTimeUTC,
                endDateTimeUTC = tmpEndDateTimeUTC,
                queryFilters = tmpQueryFilters,
                filters = tmpFilters,
                type = tmpType
            )
        }
    }

    /**
     * A data class's generated equals would compare these arrays by reference, so two args built
     * from equal but separate arrays would differ. This override compares them by content instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoSearchTimeSectionFragmentArgs

        if (startDateTimeUTC != other.startDateTimeUTC) return false
        if (endDateTimeUTC != other.endDateTimeUTC) return false
        // The comparison is element-wise and order matters, so [a, b] and [b, a] are unequal.
        if (!queryFilters.contentEquals(other.queryFilters)) return false
        if (!filters.contentEquals(other.filters)) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Hashes the same five fields that equals compares, folding them in with the multiplier 31 in
     * a fixed order. Args that are equal by content therefore hash equally.
     */
    override fun hashCode(): Int {
        var result = startDateTimeUTC.hashCode()
        result = 31 * result + endDateTimeUTC.hashCode()
        result = 31 * result + queryFilters.contentHashCode()
        result = 31 * result + filters.contentHashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    /**
     * contentToString prints each element instead of the array's identity hash.
     */
    override fun toString(): String {
        return "VideoSearchTimeSectionFragmentArgs(startDateTimeUTC=$startDateTimeUTC, endDateTimeUTC=$endDateTimeUTC, queryFilters=${queryFilters.contentToString()}, filters=${filters.contentToString()}, type=$type)"
    }
}
