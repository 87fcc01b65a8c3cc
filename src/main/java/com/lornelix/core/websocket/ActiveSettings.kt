package com.lornelix.core.websocket

import ji.c_2

/**
 * Both settings default to null, so either may be absent.
 */
data class ActiveSettings (
    @c_2("dewarp_config")
    val dewarpConfig: DewarpConfig? = null,
    @c_2("dewarp_composites")
    val dewarpComposites: DewarpComposites? = null,
)
