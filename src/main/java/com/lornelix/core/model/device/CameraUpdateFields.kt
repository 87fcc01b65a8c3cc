/*
 * Gson request body with a single boolean written under the JSON key on.
 */
package com.lornelix.core.model.device

import com.google.gson.annotations.SerializedName

data class CameraUpdateFields(
    @SerializedName("on")
    val on: Boolean
)
