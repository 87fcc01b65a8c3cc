/*
 * Parcelable argument for the key-images sheet: camera id, optional name and time, and the
 * attribute filters in effect.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Parcelable

import com.lornelix.core.model.video_search.request.attributes.Attributes

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

@Parcelize
data class VideoSearchKeyImagesArgs(
    val cameraId: String,
    val cameraName: String?,
    val dateTime: DateTime?,
    val filters: List<Attributes>,
) : Parcelable
