/*
 * Pane layout kinds. valueOfOrDefault maps the counts 1, 2 and 4 to a layout and any other number
 * to SINGLE.
 */
package com.lornelix.player_sdk.model

enum class RegionType {
    SINGLE, DOUBLE, QUAD;

    companion object {
        fun valueOfOrDefault(idx: Int): RegionType {
            return when (idx) {
                1 -> SINGLE
                2 -> DOUBLE
                4 -> QUAD
                else -> SINGLE
            }
        }
    }
}
