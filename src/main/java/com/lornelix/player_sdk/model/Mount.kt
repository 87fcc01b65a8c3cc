/*
 * Parses a mount by exact enum name, defaulting to CEILING when the value is unknown.
 */
package com.lornelix.player_sdk.model

enum class Mount {
    FLOOR,
    CEILING,
    WALL;

    companion object {

        fun valueOfOrDefault(state: String?): Mount {
            return Mount.values().find { it.name == state } ?: CEILING
        }
    }
}
