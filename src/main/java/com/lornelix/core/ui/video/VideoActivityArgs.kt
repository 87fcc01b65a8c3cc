/*
 * A Parcelable holder for the video URL, so it can travel inside a Bundle.
 */
package com.lornelix.core.ui.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoActivityArgs(
    val url: String,
): Parcelable
