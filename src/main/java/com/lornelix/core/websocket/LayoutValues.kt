/*
 * Gson model that reads a single name from the "__audit__name" JSON key.
 */
package com.lornelix.core.websocket

import com.google.gson.annotations.SerializedName

data class LayoutValues(
    @SerializedName("__audit__name")
    val name: String
)
