/*
 * Rebuilds the filter chips when the query filters change. The chip group is emptied first so that
 * updateFilterChips starts from an empty group.
 */
package com.lornelix.core.ui.video_search.view

import com.lornelix.core.model.video_search.request.attributes.Attributes
import kotlinx.coroutines.flow.FlowCollector

internal class QueryFiltersCollector(
    private val fragment: VideoSearchTimeBreakupFragment
) : FlowCollector<List<Attributes>> {

    override suspend fun emit(value: List<Attributes>) {
        val filterChipGroup = fragment.binding!!.content.filterChipGroup
        filterChipGroup.clearChips()
        fragment.updateFilterChips()
    }
}
