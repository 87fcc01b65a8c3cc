package com.lornelix.core.ui.video_search.view

import com.lornelix.core.model.video_search.request.attributes.Attributes
import kotlinx.coroutines.flow.FlowCollector

internal class FiltersFlowCollector(
    private val fragment: VideoSearchTimeBreakupFragment
) : FlowCollector<List<Attributes>> {

    override suspend fun emit(value: List<Attributes>) {
        // Chips show the fragment's own filters first, then the shared extra filters.
        fragment.binding!!.content.filterChipGroup.setFilters(
            fragment.viewModel.filters.value + fragment.sharedViewModel.extraFilters.value
        )
        // A new paging provider is installed on each emission, mapping each interval's hits to
        // thumbnails.
        fragment.binding!!.content.aggregates.setPagingFlowProvider { interval ->
            val hits = fragment.viewModel.getHits(interval)
            fragment.sharedViewModel.mapToThumbnails(hits)
        }
    }
}
