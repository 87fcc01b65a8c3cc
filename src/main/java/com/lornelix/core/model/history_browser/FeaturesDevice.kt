/*
 * Holds a device's per-feature analytic settings, which Gson fills from the hyphenated JSON keys
 * named in each annotation.
 */
package com.lornelix.core.model.history_browser

import com.lornelix.core.model.bridge.AnalyticData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An absent JSON key leaves its property null, and intrusion reuses the Loitering shape.
 */
data class FeaturesDevice(
    @field:SerializedName("intrusion-1")
    var intrusion: Loitering?,
    @field:SerializedName("linecross-1")
    var linecross: AnalyticData?,
    @field:SerializedName("loitering-1")
    var loitering: Loitering?,
    @field:SerializedName("tamper-1")
    var tampering: Tampering?,
    @field:SerializedName("object-1")
    var objects: ObjectsData?,
) : Serializable
