/*
 * Holds in/out tallies for a counting analytic and produces updated copies when a crossing event
 * of either direction arrives.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyticsCounting(
    var inValue: Int = 0,
    var outValue: Int = 0
) : Parcelable {
    enum class Type(val value: String) {
        IN("in"),
        OUT("out")
    }

    /**
     * Returns a new copy, leaving this instance unchanged: from (3, 5), "in" gives (4, 5), "out"
     * gives (3, 6), and any other string gives an equal copy.
     */
    fun increaseByTypeValue(value: String): AnalyticsCounting {
        return this.copy(
            inValue = if (value == Type.IN.value) inValue + 1 else inValue,
            outValue = if (value == Type.OUT.value) outValue + 1 else outValue
        )
    }
}
