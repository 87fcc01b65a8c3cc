/*
 * Parcelable record of the request's type string, which defaults to empty.
 */
package com.lornelix.core.model.jobs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OriginalRequest(
    val type: String = ""
) : Parcelable
