/*
 * Describes an I/O port as a parcelable, Gson-mapped model whose nested rules and status objects
 * carry its settings and live state. Every field is nullable and defaults to null.
 */
package com.lornelix.core.model.io

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class IOPort(
    val id: String? = null,
    val enabled: Boolean? = null,
    val name: String? = null,
    val type: Type? = null,
    val idleCircuitState: IdleCircuitState? = null,
    val rules: IOPortRules? = null,
    val status: IOPortStatus? = null
) : Parcelable {
    /**
     * SerializedName makes Gson read and write the same lowercase string that value holds.
     */
    enum class Type(val value: String) {
        @SerializedName("input") INPUT("input"),
        @SerializedName("output") OUTPUT("output")
    }

    enum class IdleCircuitState(val value: String) {
        @SerializedName("open") OPEN("open"),
        @SerializedName("closed") CLOSED("closed")
    }

    enum class Include(val value: String) {
        STATUS("status"),
        RULES("rules")
    }
}
