package com.lornelix.core.api.feeds

import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.feeds.Feed
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Helper data class to combine a camera with its feed (if applicable).
 * @property camera The camera to display.
 * @property feed The [Feed] to show alongside the camera, if any.
 */
@Parcelize
data class FeedCamera(
    val camera: Camera,
    val feed: Feed? = null
) : Parcelable
