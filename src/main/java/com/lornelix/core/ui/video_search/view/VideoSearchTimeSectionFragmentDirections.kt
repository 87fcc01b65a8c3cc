/*
 * Builds the NavDirections used to leave the time-section video search screen. Every factory
 * forwards its arguments unchanged and in the same order to a matching function on
 * VideoSearchNavDirections, which creates the actual directions. The private constructor leaves
 * the companion object as the only way to use it.
 */
package com.lornelix.core.ui.video_search.view

import androidx.navigation.NavDirections
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.VideoSearchNavDirections

class VideoSearchTimeSectionFragmentDirections private constructor() {
    companion object {
        /**
         * Takes a single dateTimeUTC rather than a start and end pair. The defaults, Person with a
         * null title and subtitle, are passed through as they are.
         */
        fun actionToTimeSection(
            dateTimeUTC: String,
            queryFilters: Array<Attributes>,
            filters: Array<Attributes>,
            type: VideoSearchType = VideoSearchType.Person,
            title: String? = null,
            subtitle: String? = null
        ): NavDirections {
            return VideoSearchNavDirections.toVideoSearchTimeBreakup(
                dateTimeUTC,
                queryFilters,
                filters,
                type,
                title,
                subtitle
            )
        }

        /**
         * Hands the whole VideoSearchKeyImagesArgs through, so the key-images sheet receives
         * exactly what the caller built.
         */
        fun actionToKeyImages(
            item: VideoSearchKeyImagesArgs,
        ): NavDirections {
            return VideoSearchNavDirections.toVideoSearchKeyImagesSheet(item)
        }

        /**
         * The device id and timestamp strings go to the thumbnail preview as they are, with no
         * parsing or checking here.
         */
        fun actionToVideoAt(
            deviceId: String,
            timestamp: String,
        ): NavDirections {
            return VideoSearchNavDirections.toVideoSearchThumbnailPreview(deviceId, timestamp)
        }

        /**
         * Passes the chip type, search type, current filters, attribute name, already selected ids
         * and sheet title, in that order, to build the filter sheet's directions.
         */
        fun actionToChipFilter(
            type: ChipItemType,
            videoSearchType: VideoSearchType,
            filters: Array<Attributes>,
            attributeName: String,
            selectedIds: Array<String>,
            title: String
        ): NavDirections {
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
