package com.lornelix.core.model.jobs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Contains detailed information about the job state
 */
@Parcelize
data class DetailedState(
    val intervals: List<DetailedInterval>,
) : Parcelable
