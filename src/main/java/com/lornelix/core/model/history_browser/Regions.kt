/*
 * Holds the tamper region, which Gson reads from the "tamper-1" JSON key.
 */
package com.lornelix.core.model.history_browser

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Regions(
    @field:SerializedName("tamper-1")
    val tamper: TamperRegion,
) : Serializable
