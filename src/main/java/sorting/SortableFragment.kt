package sorting

import com.lornelix.core.model.Sort

/**
 * A list screen whose items can be sorted: it is told when sort options are picked or reset.
 */
interface SortableFragment {
    fun onSortOptionsChanged(sortOptions: List<Sort>)
    fun onSortReset()
}
