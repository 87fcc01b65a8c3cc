package com.lornelix.core.component.bridge_configurator.model

/**
 * State of the LTE modem as reported by get_lte.
 */
class LteResponse(
    var modem: String? = null,
    var error: String? = null,
    var status: String? = null,
)
