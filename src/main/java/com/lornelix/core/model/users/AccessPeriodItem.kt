/*
 * One access window tied to a weekday, parcelled by Parcelize.
 */
package com.lornelix.core.model.users

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccessPeriodItem(
    var dayOfWeek: Int,
    var from: String,
    var to: String
) : Parcelable
