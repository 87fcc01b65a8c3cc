/*
 * Used by both the loitering and intrusion settings, with regions mapping string keys to polygons.
 */
package com.lornelix.core.model.history_browser

import java.io.Serializable

data class Loitering(
    val ns: Int,
    val regions: Map<String, PolyCross>?,
) : Serializable
