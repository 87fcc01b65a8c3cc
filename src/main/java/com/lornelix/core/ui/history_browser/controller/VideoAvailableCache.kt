/*
 * A mutable per-camera record of video intervals, keyed by string and kept in natural string
 * order. It is split into available, requested and successfully requested maps, plus two optional
 * last-update times.
 */
package com.lornelix.core.ui.history_browser.controller

import com.lornelix.core.model.history_browser.VideoInterval
import java.util.SortedMap
import org.joda.time.DateTime

data class VideoAvailableCache(
    var videoAvailable: SortedMap<String, VideoInterval> = sortedMapOf(),
    var videoRequested: SortedMap<String, VideoInterval> = sortedMapOf(),
    var videoRequestedSuccess: SortedMap<String, VideoInterval> = sortedMapOf(),
    var lastTimeUpdated: DateTime? = null,
    var lastPositionUpdated: DateTime? = null
)
