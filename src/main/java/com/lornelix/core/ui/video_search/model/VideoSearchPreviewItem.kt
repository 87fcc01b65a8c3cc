package com.lornelix.core.ui.video_search.model

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * One preview of the video-search home screen: the latest hit of a camera ([Type.Cameras], with the
 * number of its hits in [repeats]) or one person or vehicle hit ([Type.Groups]).
 */
data class VideoSearchPreviewItem(
    val timestamp: DateTime,
    val timezone: DateTimeZone,
    val cameraId: String?,
    val description: String?,
    val utcOffset: Int,
    val repeats: Int = 0,
    val type: Type,
) {
    enum class Type { Cameras, Groups }
}
