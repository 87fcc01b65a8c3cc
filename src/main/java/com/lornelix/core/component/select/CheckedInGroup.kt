/*
 * Predicate over a multi-selection row and its group: true only when the row is checked and the
 * group is selected.
 */
package com.lornelix.core.component.select

import com.lornelix.core.component.row.EenMultipleSelectionRow

/**
 * Matches checked rows whose group is selected
 */
internal object CheckedInGroup : Function2<EenMultipleSelectionRow, EenMultiSelectionRecyclerView.Group, Boolean> {
    override fun invoke(row: EenMultipleSelectionRow, group: EenMultiSelectionRecyclerView.Group) = row.checked && group.selected
}
