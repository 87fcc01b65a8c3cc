/*
 * Carries a single time interval string for video search aggregations.
 */
package com.lornelix.core.model.video_search.request

data class Aggregations(val timeInterval: String)
