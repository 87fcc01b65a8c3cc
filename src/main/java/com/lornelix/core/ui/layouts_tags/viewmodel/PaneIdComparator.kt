/*
 * Orders layout panes by pane_id through compareValues, so any null id sorts first.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.layout.LayoutPane
import java.util.Comparator

class PaneIdComparator : Comparator<LayoutPane> {
    override fun compare(o1: LayoutPane, o2: LayoutPane): Int {
        return compareValues(o1.pane_id, o2.pane_id)
    }
}
