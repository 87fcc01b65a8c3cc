/*
 * Turns aggregate search results into the fragment's visible state, switching between the loading
 * panel and the content panel. Each emission first stops the pull-to-refresh spinner, then is
 * dropped while the view model's loading flag is set. Otherwise a success fills the thumbnail
 * list, an error only reveals the content, and a loading result shows the spinner panel. After any
 * handled result the view model's request-in-progress flag is cleared.
 */
package com.lornelix.core.ui.video_search.view

import androidx.core.view.isVisible
import com.lornelix.core.component.thumbnail.EenThumbnailRecyclerView
import com.lornelix.core.model.video_search.response.AggregatesItem
import com.lornelix.core.util.ThrowableResult
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

internal class AggregatesFlowCollector(
    private val fragment: VideoSearchTimeBreakupFragment
) : FlowCollector<ThrowableResult<List<AggregatesItem>>> {

    override suspend fun emit(value: ThrowableResult<List<AggregatesItem>>) {
        // This runs before the early return below, so the refresh spinner stops even for results
        // that are ignored.
        fragment.binding!!.refreshLayout.isRefreshing = false
        // Aggregates are not shown while the search history is displayed
        if (fragment.viewModel.loadingFlow.value) {
            // Returning here also leaves isRequestInProgress unchanged.
            return
        }
        when (value) {
            is ThrowableResult.Success -> {
                fragment.viewModel.setLoading(false)
                fragment.binding!!.loading.root.isVisible = false
                fragment.binding!!.content.root.isVisible = true
                // An empty list shows the empty state inside the visible content panel, and the
                // list is still submitted empty.
                fragment.binding!!.content.emptyState.isVisible = value.data.isEmpty()
                // Missing fields stay null in the thumbnail item; interval bounds are parsed as
                // date-time strings.
                fragment.binding!!.content.aggregates.submitItems(
                    value.data.map { item ->
                        EenThumbnailRecyclerView.ThumbnailItem(
                            item.hit?.id,
                            item.intervalBegin?.let(DateTime::parse),
                            item.intervalEnd?.let(DateTime::parse),
                            item.count
                        )
                    }
                )
            }
            is ThrowableResult.Error -> {
                fragment.viewModel.setLoading(false)
                fragment.binding!!.loading.root.isVisible = false
                fragment.binding!!.content.root.isVisible = true
            }
            is ThrowableResult.ThrowableLoading -> {
                // setLoading is not called for this state.
                fragment.binding!!.loading.root.isVisible = true
                fragment.binding!!.content.root.isVisible = false
            }
        }
        fragment.viewModel.isRequestInProgress = false
    }
}
