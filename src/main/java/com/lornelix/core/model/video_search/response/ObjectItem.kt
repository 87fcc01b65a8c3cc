/*
 * One detected object within a hit, with an optional bounding box, details and category.
 */
package com.lornelix.core.model.video_search.response

import com.google.gson.annotations.SerializedName

/**
 * Gson reads category from the JSON key "class".
 */
data class ObjectItem(
    val boundingBox: List<Double>? = null,
    val details: String? = null,
    val id: String? = null,
    @SerializedName("class")
    val category: String? = null
)
