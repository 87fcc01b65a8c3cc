/*
 * Wraps a BridgeSettingsRequest so Gson maps it under a "settings" key.
 */
package com.lornelix.core.model.bridge.request

import com.google.gson.annotations.SerializedName

data class BridgeSettingsChange(
    @SerializedName("settings")
    var bridgeParameters: BridgeSettingsRequest
)
