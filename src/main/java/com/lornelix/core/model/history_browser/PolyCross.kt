/*
 * Holds an optional, mutable id and a polygon given as nested lists of doubles.
 */
package com.lornelix.core.model.history_browser

import java.io.Serializable

data class PolyCross(
    var id: String?,
    val poly: List<List<Double>>?,
) : Serializable
