/*
 * Orders layouts by name ignoring case, lowercasing both names with the default locale before
 * comparing them.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.layout.Layout
import java.util.Comparator
import java.util.Locale

class LayoutNameComparator : Comparator<Layout> {
    override fun compare(o1: Layout, o2: Layout): Int {
        return compareValues(
            o1.name.lowercase(Locale.getDefault()),
            o2.name.lowercase(Locale.getDefault())
        )
    }

}
