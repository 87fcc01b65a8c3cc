/*
 * Renders a count and unit compactly, so TimeInterval(5, TimeUnit.Minute) prints "5m" and Hour
 * prints "h".
 */
package com.lornelix.core.model.video_search.request

class TimeInterval(val count: Int, val unit: TimeUnit) {

    override fun toString(): String {
        return "${count}${unit.abbreviation}"
    }

    enum class TimeUnit(val abbreviation: String) {
        Hour("h"), Minute("m")
    }
}
