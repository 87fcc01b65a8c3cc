package com.lornelix.core.model.device

import json.JsonName

/**
 * Update payload that serialises to a JSON object with a single "on" key.
 */
data class CameraUpdateFields(
    @JsonName("on")
    val on: Boolean
)
