/*
 * Holds an optional text piece with its color resource, parcelable for passing between screens.
 */
package com.lornelix.core.ui.files.downloads.list.use_case

import android.os.Parcelable
import androidx.annotation.ColorRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class Segment(
    val text: String? = null,
    @ColorRes val color: Int
) : Parcelable
