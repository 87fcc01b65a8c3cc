package com.lornelix.core.websocket

import com.lornelix.core.model.bridge.UserSettings

import ji.c_2

/**
 * Both sections are nullable and may be absent independently.
 */
data class Settings(
    @c_2("active_settings") val active_settings: ActiveSettings?,
    @c_2("user_settings") val user_settings: UserSettings?
)
