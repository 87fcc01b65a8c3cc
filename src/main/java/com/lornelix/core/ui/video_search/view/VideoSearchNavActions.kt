/*
 * Builds `NavDirections` for the video search screens. The cameras route is built here through
 * `ActionToVideoSearchCamerasFragment`, while every other route forwards its arguments unchanged
 * to `VideoSearchNavDirections`. The defaults of `toSearchResults` match those in
 * `VideoSearchActions`.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lornelix.core.VideoSearchNavDirections
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.hanwha.android.R

class VideoSearchNavActions {
    companion object VideoSearchNavActionFactory {
        /**
         * This is the only route in this factory that does not go through
         * `VideoSearchNavDirections`.
         */
        fun toVideoSearchCameras(dateTimeUTC: String): NavDirections {
            return ActionToVideoSearchCamerasFragment(dateTimeUTC)
        }
        fun toChipFilter(
            type: ChipItemType,
            videoSearchType: VideoSearchType,
            filters: Array<Attributes>,
            attributeName: String,
            selectedIds: Array<String>,
            title: String
        ): NavDirections {
            // Positional forwarding: `attributeName` and `title` are both `String`, so their order
            // is not checked by the compiler.
            return VideoSearchNavDirections.toVideoSearchFilterSheet(type, videoSearchType, filters, attributeName, selectedIds, title)
        }

        fun toKeyImages(item: VideoSearchKeyImagesArgs): NavDirections {
            return VideoSearchNavDirections.toVideoSearchKeyImagesSheet(item)
        }

        fun toDeviceTimestamp(deviceId: String, timestamp: String): NavDirections {
            return VideoSearchNavDirections.toVideoSearchThumbnailPreview(deviceId, timestamp)
        }
        fun toSearchResults(
            dateTimeUTC: String,
            queryFilters: Array<Attributes>,
            filters: Array<Attributes>,
            type: VideoSearchType = VideoSearchType.Person,
            deviceId: String? = null, selectedCameraName: String? = null
        ): NavDirections {
            // Passes the nullable `deviceId` and `selectedCameraName` straight through.
            return VideoSearchNavDirections.toVideoSearchTimeBreakup(dateTimeUTC, queryFilters, filters, type, deviceId, selectedCameraName)
        }
    }

    /**
     * A direction to the cameras screen whose action id comes from `R.id`.
     */
    data class ActionToVideoSearchCamerasFragment(
        val dateTimeUTC: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_to_videoSearchCamerasFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("dateTimeUTC", dateTimeUTC)
            }

    }
}
