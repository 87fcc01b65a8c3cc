/*
 * Models the filters of a video search request as subclasses of one Parcelable base, each passing
 * a fixed typeName tag such as "vehicle" or "timeRange" to it. Parcelize generates the Parcelable
 * code so filters can travel in Bundles. Gson annotations shape the JSON field names.
 */
package com.lornelix.core.model.video_search.request.attributes

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
open class Attributes(val typeName: String) : Parcelable {

    @Parcelize
    data class VehicleFilter(
        @SerializedName("class")
        val type: String = DEFAULT_FILTER_VALUE,
        val make: String = DEFAULT_FILTER_VALUE,
        val color: String = DEFAULT_FILTER_VALUE,
        val licensePlate: String = DEFAULT_FILTER_VALUE,
        val additionalDetails: String = DEFAULT_FILTER_VALUE,
    ) : Attributes("vehicle")

    @Parcelize
    data class PersonFilter(
        val gender: String = DEFAULT_FILTER_VALUE,
        val ubcColor: String = DEFAULT_FILTER_VALUE,
        val lbcColor: String = DEFAULT_FILTER_VALUE,
        val additionalDetails: String = DEFAULT_FILTER_VALUE,
    ) : Attributes("person")

    @Parcelize
    data class TextFilter(val text: String = "") : Attributes("text")

    @Parcelize
    data class TagsFilter(val tags: List<String> = emptyList()) : Attributes("tags")

    @Parcelize
    data class CamerasFilter(val cameras: List<String> = emptyList()) : Attributes("cameras")

    @Parcelize
    data class LocationsFilter(val locations: List<String> = emptyList()) : Attributes("locations")

    @Parcelize
    data class RoisFilter(val rois: List<String> = emptyList()) : Attributes("rois")

    /**
     * Unlike the other filters, neither bound has a default, so both must be supplied; the strings
     * are not parsed or checked here.
     */
    @Parcelize
    data class TimeRangeFilter(val from: String, val to: String) : Attributes("timeRange")

    companion object {
        /**
         * Default for every string field of VehicleFilter and PersonFilter, so changing it changes
         * all of their unset fields at once.
         */
        private const val DEFAULT_FILTER_VALUE = "*"
    }
}
