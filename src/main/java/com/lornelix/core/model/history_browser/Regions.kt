package com.lornelix.core.model.history_browser

import ji.c_2
import java.io.Serializable

/**
 * Unlike in FeaturesDevice, tamper here is non-null, so every Regions carries one.
 */
data class Regions(
    @field:c_2("tamper-1")
    val tamper: Tamper1,
) : Serializable
