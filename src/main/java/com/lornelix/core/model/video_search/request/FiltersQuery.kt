/*
 * Wraps one non-null query string for video search filters.
 */
package com.lornelix.core.model.video_search.request

data class FiltersQuery(val query: String)
