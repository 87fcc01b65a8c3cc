/*
 * Holds a setting's min, max, default and current values of one shared type; JSON d is default, v
 * current.
 */
package com.lornelix.core.model.device

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Setting<Type> (
    @SerializedName("max")
    var max: Type,
    @SerializedName("min")
    var min: Type,
    @SerializedName("d")
    var def: Type,
    @SerializedName("v")
    var current: Type
) : Serializable
