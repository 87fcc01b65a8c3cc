/*
 * Wraps a UserSettings object under the Gson JSON key "settings".
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BridgeUserSettings(
    @SerializedName("settings")
    var userSettings: UserSettings?
) : Serializable
