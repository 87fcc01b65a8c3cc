package com.lornelix.core.model.bridge

import ji.c_2
import java.io.Serializable

/**
 * Serialization fails unless a non-null UserSettings is itself Serializable.
 */
data class BridgeUserSettings(
    @c_2("settings")
    var userSettings: UserSettings?
) : Serializable
