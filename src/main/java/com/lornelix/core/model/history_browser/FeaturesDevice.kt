package com.lornelix.core.model.history_browser

import com.lornelix.core.model.bridge.AnalyticData
import ji.c_2
import java.io.Serializable

/**
 * All members are nullable, so any feature may be absent; intrusion reuses the Loitering type.
 */
data class FeaturesDevice(
    @field:c_2("intrusion-1")
    var intrusion: Loitering?,
    @field:c_2("linecross-1")
    var linecross: AnalyticData?,
    @field:c_2("loitering-1")
    var loitering: Loitering?,
    @field:c_2("tamper-1")
    var tampering: Tampering?,
    @field:c_2("object-1")
    var objects: ObjectsData?,
) : Serializable
