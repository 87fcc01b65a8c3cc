/*
 * Generic setting that pairs an options value with default and current values, serializable
 * through Gson and Java.
 */
package com.lornelix.core.model.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads the JSON keys min, d and v into options, def and current.
 */
data class SettingWithOptions<OptionType, ValueType>(
    @SerializedName("min")
    var options: OptionType,
    @SerializedName("d")
    var def: ValueType,
    @SerializedName("v")
    var current: ValueType
) : Serializable
