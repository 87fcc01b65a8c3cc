/*
 * Companion helpers identical to VideoSearchNavigation: each wraps the same
 * VideoSearchNavDirections factory with the same argument order. Both classes forward selectedId
 * as itemId and title as itemName, and default the search type to Person.
 */
package com.lornelix.core.ui.video_search.view

import com.lornelix.core.VideoSearchNavDirections
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes

class VideoSearchNavigationLegacy {
    companion object {
        /**
         * With only the date and filters passed, this builds a Person search with no item id or
         * name.
         */
        fun actionToSearch(
            dateTimeUTC: String,
            queryFilters: Array<Attributes>,
            filters: Array<Attributes>,
            type: VideoSearchType = VideoSearchType.Person,
            selectedId: String? = null,
            title: String? = null,
        ) = VideoSearchNavDirections.toVideoSearchTimeBreakup(dateTimeUTC, queryFilters, filters, type = type, itemId = selectedId, itemName = title)


        fun actionToKeyImages(
            item: VideoSearchKeyImagesArgs
        ) = VideoSearchNavDirections.toVideoSearchKeyImagesSheet(item)


        /**
         * Forwards deviceId and timestamp unchanged to the thumbnail preview direction.
         */
        fun actionToPreview(
            deviceId: String,
            timestamp: String
        ) = VideoSearchNavDirections.toVideoSearchThumbnailPreview(deviceId, timestamp)


        /**
         * Passes the chip type, search type, filters, attribute name, selected ids and title
         * through in this same order.
         */
        fun actionToAttributeFilter(
            type: ChipItemType,
            videoSearchType: VideoSearchType,
            filters: Array<Attributes>,
            attributeName: String,
            selectedIds: Array<String>,
            title: String,
        ) = VideoSearchNavDirections.toVideoSearchFilterSheet(type, videoSearchType, filters, attributeName, selectedIds, title)

    }
}
