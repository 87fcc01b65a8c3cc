/*
 * Builds the navigation directions used to leave the video search screens. One nested action class
 * packs a time range, two attribute filter arrays and a search type into a Bundle itself. The
 * companion's helpers either construct that class or pass their arguments on to
 * VideoSearchNavDirections. Callers pick one helper per destination and hand the result to
 * navigation, and nothing is kept between calls.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.VideoSearchNavDirections
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.hanwha.android.R
import java.io.Serializable

class VideoSearchFragmentDirections {

    /**
     * Being a data class with Array properties, its generated equals and hashCode compare the
     * filter arrays by identity, not by their contents.
     */
    data class ActionVideoSearchTimeBreakupFragmentToVideoSearchTimeSectionFragment constructor(
        val startDateTimeUTC: String,
        val endDateTimeUTC: String,
        val queryFilters: Array<Attributes>,
        val filters: Array<Attributes>,
        val type: VideoSearchType = VideoSearchType.Person,
    ) : NavDirections {
        /**
         * The action must exist in the navigation graph under this resource id, or navigating with
         * these directions fails at run time.
         */
        override val actionId: Int = R.id.action_videoSearchTimeBreakupFragment_to_videoSearchTimeSectionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch depends only on the class of VideoSearchType, so every call takes the
                // same path. If the type were neither Parcelable nor Serializable, the "type" key
                // would be left out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(VideoSearchType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }
                result.putString("startDateTimeUTC", this.startDateTimeUTC)
                result.putString("endDateTimeUTC", this.endDateTimeUTC)
                // This call compiles only because Attributes is Parcelable, so each filter element
                // travels as a Parcelable.
                result.putParcelableArray("queryFilters", this.queryFilters)
                result.putParcelableArray("filters", this.filters)
                return result
            }

        /**
         * contentToString prints the filter elements instead of array identity hashes.
         */
        override fun toString(): String {
            return "ActionVideoSearchTimeBreakupFragmentToVideoSearchTimeSectionFragment(startDateTimeUTC=$startDateTimeUTC, endDateTimeUTC=$endDateTimeUTC, queryFilters=${queryFilters.contentToString()}, filters=${filters.contentToString()}, type=$type)"
        }
    }

    companion object {

        /**
         * selectedId and selectedName are passed on as itemId and itemName, and both may stay
         * null.
         */
        fun dateDirections(
            dateTimeUTC: String,
            queryFilters: Array<Attributes>,
            filters: Array<Attributes>,
            type: VideoSearchType = VideoSearchType.Person,
            selectedId: String? = null,
            selectedName: String? = null,
        ): NavDirections {
            return VideoSearchNavDirections.toVideoSearchTimeBreakup(
                dateTimeUTC = dateTimeUTC,
                queryFilters = queryFilters,
                filters = filters,
                type = type,
                itemId = selectedId,
                itemName = selectedName,
            )
        }

        fun timeRangeDirections(
            startDateTimeUTC: String,
            endDateTimeUTC: String,
            queryFilters: Array<Attributes>,
            filters: Array<Attributes>,
            type: VideoSearchType = VideoSearchType.Person,
        ): NavDirections {
            // Unlike the other helpers, this one builds its Bundle locally through the nested
            // action class.
            return ActionVideoSearchTimeBreakupFragmentToVideoSearchTimeSectionFragment(
                startDateTimeUTC = startDateTimeUTC,
                endDateTimeUTC = endDateTimeUTC,
                queryFilters = queryFilters,
                filters = filters,
                type = type,
            )
        }

        fun deviceDirections(deviceId: String, timestamp: String): NavDirections {
            return VideoSearchNavDirections.toVideoSearchThumbnailPreview(deviceId, timestamp)
        }

        fun keyImagesDirections(item: VideoSearchKeyImagesArgs): NavDirections {
            return VideoSearchNavDirections.toVideoSearchKeyImagesSheet(item)
        }

        fun chipDirections(
            type: ChipItemType,
            videoSearchType: VideoSearchType,
            filters: Array<Attributes>,
            attributeName: String,
            selectedIds: Array<String>,
            title: String,
        ): NavDirections {
            // The arguments are positional, so their order must match the target's parameters.
            // attributeName and title are both Strings, so swapping them would still compile.
            return VideoSearchNavDirections.toVideoSearchFilterSheet(
                type,
                videoSearchType,
                filters,
                attributeName,
                selectedIds,
                title
            )
        }
    }
}
