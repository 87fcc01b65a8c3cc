/*
 * Holds the tamper settings, with ns, sensitivity and the Regions wrapper all declared
 * non-nullable.
 */
package com.lornelix.core.model.history_browser

import java.io.Serializable

data class Tampering(
    val ns: Int,
    val regions: Regions,
    val sensitivity: Double,
) : Serializable
