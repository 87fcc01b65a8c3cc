/*
 * Gson wrapper reading "dewarp_composites" into a DewarpComposite.
 */
package com.lornelix.player_sdk.model

import com.google.gson.annotations.SerializedName

data class DewarpCompositeContainer(

    @SerializedName("dewarp_composites")
    val dewarpComposites: DewarpComposite
)
