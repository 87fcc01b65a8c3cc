/*
 * Gson model of a layout's panes and settings; both default to null, so either may be absent.
 */
package com.lornelix.core.model.layout

import com.google.gson.annotations.SerializedName

data class LayoutConfiguration(
    @SerializedName("panes")
    var panes: Array<LayoutPane>? = null,
    @SerializedName("settings")
    var settings: LayoutSettings? = null
)
