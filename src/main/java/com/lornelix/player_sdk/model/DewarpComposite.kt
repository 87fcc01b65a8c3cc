/*
 * Gson model mapping the "v" object to viewports keyed by string.
 */
package com.lornelix.player_sdk.model

import com.google.gson.annotations.SerializedName

data class DewarpComposite(
    @SerializedName("v")
    val viewports: HashMap<String, DataViewport>
)
