/*
 * Sort choices, each pairing the sort string in value with an optional string resource used as a
 * header; the name entries combine two fields in one comma-separated string.
 */
package com.lornelix.core.model

import com.lornelix.hanwha.android.R
import androidx.annotation.StringRes

/**
 * header stays null for the timestamp and rotation-order entries.
 */
enum class Sort(val value: String,@StringRes val header: Int? = null) {
    ASCENDING("+timestamp"),
    DESCENDING("-timestamp"),
    ROTATION_ORDER("+rotationOrder"),

    FIRST_NAME_ASCENDING("+firstName, +lastName",R.string.FirstNameAscendingSort),
    FIRST_NAME_DESCENDING("-firstName, -lastName",R.string.FirstNameDescendingSort),
    LAST_NAME_ASCENDING("+lastName, -firstName",R.string.LastNameAscendingSort),
    LAST_NAME_DESCENDING("-lastName, +firstName",R.string.LastNameDescendingSort),

    ASCENDING_NAME("+name",R.string.AscendingSort),
    DESCENDING_NAME("-name",R.string.DescendingSort),
}
