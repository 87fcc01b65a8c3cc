/*
 * Builds `NavDirections` for the video search screens. Each factory function passes its arguments
 * unchanged to the matching `VideoSearchNavDirections` call. Callers use the named companion, as
 * `VideoSearchActions.toKeyImages(...)`, without making an instance.
 */
package com.lornelix.core.ui.video_search.view

import androidx.navigation.NavDirections
import com.lornelix.core.VideoSearchNavDirections
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes

/**
 * Same routes as `VideoSearchNavActions`, without the cameras action. Both forward to
 * `VideoSearchNavDirections`, so a change to its signatures affects both.
 */
class VideoSearchActions {
    companion object VideoSearchActionFactory {
        /**
         * The arguments are forwarded by position. `attributeName` and `title` are both `String`,
         * so swapping them would still compile.
         */
        fun toChipFilter(
            type: ChipItemType,
            videoSearchType: VideoSearchType,
            filters: Array<Attributes>,
            attributeName: String,
            selectedIds: Array<String>,
            title: String
        ): NavDirections {
            return VideoSearchNavDirections.toVideoSearchFilterSheet(
                type, videoSearchType,
                filters,
                attributeName,
                selectedIds,
                title
            )
        }

        /**
         * Passes the whole `VideoSearchKeyImagesArgs` object through as one argument.
         */
        fun toKeyImages(item: VideoSearchKeyImagesArgs): NavDirections {
            return VideoSearchNavDirections.toVideoSearchKeyImagesSheet(item)
        }

        fun toDeviceTimestamp(deviceId: String, timestamp: String): NavDirections {
            // `deviceId` and `timestamp` are both `String`, so the compiler cannot catch them
            // passed in the wrong order.
            return VideoSearchNavDirections.toVideoSearchThumbnailPreview(deviceId, timestamp)
        }

        /**
         * By default this searches for `Person`, with no device and no camera name, matching
         * `VideoSearchNavActions`.
         */
        fun toSearchResults(
            dateTimeUTC: String,
            queryFilters: Array<Attributes>,
            filters: Array<Attributes>,
            type: VideoSearchType = VideoSearchType.Person,
            deviceId: String? = null,
            selectedCameraName: String? = null
        ): NavDirections {
            // `dateTimeUTC` is passed through as a string, not parsed here, and the nullable
            // device and camera name go through as given.
            return VideoSearchNavDirections.toVideoSearchTimeBreakup(
                dateTimeUTC,
                queryFilters,
                filters,
                type,
                deviceId,
                selectedCameraName
            )
        }
    }
}
