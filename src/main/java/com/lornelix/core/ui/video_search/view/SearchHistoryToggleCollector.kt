/*
 * Switches the content area between search history and the date-and-aggregates view each time the
 * history flag is emitted. The shared BooleanRef holds the previous flag, so the keyboard is
 * dismissed only when history goes from shown to hidden.
 */
package com.lornelix.core.ui.video_search.view

import android.view.View
import androidx.core.view.isVisible
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class SearchHistoryToggleCollector(
    private val fragment: VideoSearchTimeBreakupFragment,
    private val ref: Ref.BooleanRef
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            // History titles are requested using the text currently in the search bar.
            fragment.viewModel.getLatestSearchHistoryTitles(
                query = fragment.binding!!.toolbar.smartVideoSearchBar.searchText
            )
        } else if (ref.element) {
            // Leaving the search history: dismiss the search bar input
            val smartVideoSearchBar = fragment.binding!!.toolbar.smartVideoSearchBar
            smartVideoSearchBar.hideKeyboard()
            smartVideoSearchBar.clearFocus()
        }
        val content = fragment.binding!!.content
        // The content root is forced visible in both states, because the aggregates collector may
        // have hidden it.
        content.root.visibility = View.VISIBLE
        content.searchHistory.isVisible = value
        content.aggregates.isVisible = !value
        content.emptyState.isVisible = !value
        content.date.isVisible = !value
        content.leftArrow.isVisible = !value
        content.rightArrow.isVisible = !value
        fragment.binding!!.loading.root.isVisible = !value
        // This saves the state that the next emission compares against.
        ref.element = value
    }
}
