package sorting

import com.lornelix.core.model.Sort

/**
 * A list screen whose items can be sorted: its host hands it the chosen sort, asks it to apply the saved sort
 * again, or tells it the sort was reset.
 */
interface SortableFragment {
    fun updateSort(sortOptions: List<Sort>) = onSortOptionsChanged(sortOptions)

    fun onSortOptionsChanged(sortOptions: List<Sort>) {}

    fun refreshSorting() {}

    fun onSortReset() {}
}
