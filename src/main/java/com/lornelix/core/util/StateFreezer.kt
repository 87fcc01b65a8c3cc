/*
 * Packs a nullable Parcelable state and a raw value into one Parcelable, which toBundle places in
 * a new Bundle under TAG.
 */
package com.lornelix.core.util

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class StateFreezer(
    var state: Parcelable?,
    var value: @RawValue Any
) : Parcelable {
    fun getStateOrNull(): Parcelable? = state
    fun getRawValue(): Any = value
    fun toBundle() = Bundle().apply {
        putParcelable(TAG, this@StateFreezer)
    }
    companion object {
        const val TAG = "StateFreezer"
    }
}
