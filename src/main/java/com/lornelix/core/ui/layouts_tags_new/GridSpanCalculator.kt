/*
 * Turns an item count and the screen orientation into a grid column count, so landscape never gets
 * more than six columns.
 */
package com.lornelix.core.ui.layouts_tags_new

import android.content.res.Configuration
import android.content.res.Resources

object GridSpanCalculator {
    const val MAX_SPAN = 3

    // Caps the span at MAX_SPAN and doubles it in landscape.
    fun getSpanCount(resources: Resources, count: Int): Int {
        var count = count
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            count = if (count >= MAX_SPAN) MAX_SPAN else count
            // For example, 5 items in landscape become 3, then 6, while 2 items in portrait stay
            // 2.
            count *= 2
        } else {
            count = if (count >= MAX_SPAN) MAX_SPAN else count
        }
        return count
    }

}
