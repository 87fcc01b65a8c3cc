/*
 * When the filter list changes, it shows the view model's primary and secondary attributes
 * together as chips. It then gives the aggregates list a function that builds each interval's hit
 * pages, with null pages dropped.
 */
package com.lornelix.core.ui.video_search.view

import com.lornelix.core.model.video_search.request.attributes.Attributes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class FiltersFlowCollector(
    private val fragment: VideoSearchTimeBreakupFragment
) : FlowCollector<List<Attributes>> {

    override suspend fun emit(value: List<Attributes>) {
        fragment.binding!!.content.filterChipGroup.setFilters(
            fragment.viewModel.attributesFlow.value + fragment.viewModel.secondaryAttributesFlow.value
        )
        fragment.binding!!.content.aggregates.updateItems { interval ->
            val hits = fragment.viewModel.getHitsPagingFlow(interval).filterNotNull()
            fragment.viewModel.mapHitsItemFlowToViewPagerItemFlow(hits)
        }
    }
}
