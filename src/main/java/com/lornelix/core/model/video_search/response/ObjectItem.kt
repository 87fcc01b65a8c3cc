package com.lornelix.core.model.video_search.response

import ji.c_2

/**
 * The "class" string on category differs from the property name; boundingBox length is unchecked.
 */
data class ObjectItem(
    val boundingBox: List<Double>? = null,
    val details: String? = null,
    val id: String? = null,
    @c_2("class")
    val category: String? = null
)
