/*
 * Holds the minimum and maximum height and width limits for the object feature.
 */
package com.lornelix.core.model.history_browser

import java.io.Serializable

data class ObjectSize(
    val maxh: Double,
    val maxw: Double,
    val minh: Double,
    val minw: Double,
) : Serializable
