/*
 * Gson model pairing active and user settings, each read from its snake_case key and possibly
 * null.
 */
package com.lornelix.core.websocket

import com.lornelix.core.model.bridge.UserSettings

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("active_settings") val active_settings: ActiveSettings?,
    @SerializedName("user_settings") val user_settings: UserSettings?
)
