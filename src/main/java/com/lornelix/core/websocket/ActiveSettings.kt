/*
 * Holds the optional dewarp config and composites, read from the dewarp_config and
 * dewarp_composites keys; both default to null.
 */
package com.lornelix.core.websocket

import com.google.gson.annotations.SerializedName

data class ActiveSettings (
    @SerializedName("dewarp_config")
    val dewarpConfig: DewarpConfig? = null,
    @SerializedName("dewarp_composites")
    val dewarpComposites: DewarpComposites? = null,
)
