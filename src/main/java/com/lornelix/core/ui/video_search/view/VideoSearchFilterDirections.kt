/*
 * Provides the video search screen's navigation actions as companion functions that pass each
 * argument unchanged to the matching VideoSearchNavDirections call and return its NavDirections.
 */
package com.lornelix.core.ui.video_search.view

import androidx.navigation.NavDirections
import com.lornelix.core.VideoSearchNavDirections
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes

/**
 * The private constructor prevents instances; every action is reached through the companion.
 */
class VideoSearchFilterDirections private constructor() {
  companion object {
    /**
     * Takes the same six values, in the same order, as the filter sheet's argument class.
     */
    fun toVideoSearchFilter(
      type: ChipItemType,
      videoSearchType: VideoSearchType,
      filters: Array<Attributes>,
      attributeName: String,
      selectedIds: Array<String>,
      title: String
    ): NavDirections = VideoSearchNavDirections.toVideoSearchFilterSheet(type,
        videoSearchType, filters, attributeName, selectedIds, title)

    fun toKeyImages(item: VideoSearchKeyImagesArgs): NavDirections =
        VideoSearchNavDirections.toVideoSearchKeyImagesSheet(item)

    fun toDeviceTimestamp(deviceId: String, timestamp: String): NavDirections =
        VideoSearchNavDirections.toVideoSearchThumbnailPreview(deviceId, timestamp)

    /**
     * The only defaults in this class are here: type falls back to Person, and selectedId and
     * label to null.
     */
    fun toSearchResults(
      dateTimeUTC: String,
      queryFilters: Array<Attributes>,
      filters: Array<Attributes>,
      type: VideoSearchType = VideoSearchType.Person,
      selectedId: String? = null,
      label: String? = null
    ): NavDirections = VideoSearchNavDirections.toVideoSearchTimeBreakup(dateTimeUTC, queryFilters,
        filters, type, selectedId, label)
  }
}
