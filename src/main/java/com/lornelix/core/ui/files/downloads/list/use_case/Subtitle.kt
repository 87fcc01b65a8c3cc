/*
 * Groups colored segments with the string placed between them, parcelable.
 */
package com.lornelix.core.ui.files.downloads.list.use_case

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Subtitle(
    val segments: List<Segment>,
    val separator: String
) : Parcelable
