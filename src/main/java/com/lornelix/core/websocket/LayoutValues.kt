package com.lornelix.core.websocket

import ji.c_2

/**
 * name is non-nullable, unlike the fields of the other websocket models.
 */
data class LayoutValues(
    @c_2("__audit__name")
    val name: String
)
