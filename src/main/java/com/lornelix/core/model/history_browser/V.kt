package com.lornelix.core.model.history_browser

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * eenIvi can be reassigned; serializing a V with it set needs EenIviDevice to be Serializable.
 */
data class V(
    @SerializedName("eenivi") var eenIvi: EenIviDevice?
) : Serializable
