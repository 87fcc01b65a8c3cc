/*
 * Shader kinds. valueOfOrDefault matches names case-insensitively and returns SPHERE for null or
 * unknown input.
 */
package com.lornelix.player_sdk.model

import java.util.Locale

enum class ShaderType {
    PANORAMA, SPHERE;

    companion object {
        fun valueOfOrDefault(type: String?): ShaderType {
            for (s in entries) {
                if (s.name == type?.uppercase(Locale.ROOT)) {
                    return s
                }
            }
            return SPHERE
        }
    }
}
