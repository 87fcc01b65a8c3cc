/*
 * Audio setting read from JSON whose max, min, default and current fields can be numbers or
 * booleans. It keeps the raw values and exposes each one as a Boolean.
 */
package com.lornelix.core.model.device

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AudioSetting(
    @SerializedName("max") private val _max: Any,
    @SerializedName("min") private val _min: Any,
    @SerializedName("d") private val _def: Any,
    @SerializedName("v") private val _current: Any,
) : Serializable {

    /**
     * Each getter converts the raw value on every read. For example, 1.0 or true reads as true,
     * and 0, 2 or the string "1" read as false.
     */
    val max: Boolean get() = getSettingValue(_max)
    val min: Boolean get() = getSettingValue(_min)
    val current: Boolean get() = getSettingValue(_current)
    val def: Boolean get() = getSettingValue(_def)

    /**
     * Only numeric 1 or Boolean true yield true; any other type or number yields false.
     */
    private fun getSettingValue(value: Any): Boolean {
        return if (value is Number) {
            value.toDouble() == 1.0
        } else if (value is Boolean) {
            value
        } else {
            false
        }
    }

}
