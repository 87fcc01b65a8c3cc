package com.lornelix.core.websocket

import com.lornelix.player_sdk.model.DataViewport

import java.io.Serializable
import java.util.HashMap

import com.google.gson.annotations.SerializedName

/**
 * v may be null, so callers must handle an absent viewport map.
 */
data class DewarpComposites(
    @SerializedName("v") val v: HashMap<String, DataViewport>?
) : Serializable {
    /**
     * The viewports of v in map order; empty when v is absent.
     */
    val composites: List<DataViewport>
        get() = v?.values?.toList() ?: emptyList()
}
