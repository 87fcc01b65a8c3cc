/*
 * Parcelable arguments for the selection list. values defaults to keys, so leaving it out pairs
 * each key with itself.
 */
package com.lornelix.core.component.select

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectFragmentNavArgs(
    val title: String,
    val keys: List<String>,
    val values: List<String> = keys,
    val selected: String?,
    val resultKey: String,
): Parcelable
