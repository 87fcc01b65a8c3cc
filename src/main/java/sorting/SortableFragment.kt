package sorting

import com.lornelix.core.model.Sort

/**
 * A list page whose host hands it the chosen sort, or asks it to apply the saved sort again.
 */
interface SortableFragment {
    fun updateSort(sortOptions: List<Sort>)

    fun refreshSorting() {}
}
