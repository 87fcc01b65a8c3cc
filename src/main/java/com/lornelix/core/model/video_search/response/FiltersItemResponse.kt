/*
 * One filter with optional display text, type and raw Gson JSON attributes.
 */
package com.lornelix.core.model.video_search.response

import com.google.gson.JsonObject

data class FiltersItemResponse(
    val display: String? = null,
    val attributes: JsonObject? = null,
    val type: String? = null
)
