package com.lornelix.core.model.history_browser

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * eenIvi can be reassigned; serializing an ActiveApplicationValue with it set needs EenIviDevice to be Serializable.
 */
data class ActiveApplicationValue(
    @SerializedName("eenivi") var eenIvi: EenIviDevice?
) : Serializable
