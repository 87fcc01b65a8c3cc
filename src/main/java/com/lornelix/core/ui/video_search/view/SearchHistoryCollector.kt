/*
 * Renders the search-history titles as rows with a clock icon. Loading and error results are
 * ignored, which keeps the list shown before.
 */
package com.lornelix.core.ui.video_search.view

import com.lornelix.core.component.video_search.EenSearchHistoryRecyclerView
import com.lornelix.core.util.ThrowableResult
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.FlowCollector

internal class SearchHistoryCollector(
    private val fragment: VideoSearchTimeBreakupFragment
) : FlowCollector<ThrowableResult<List<String>>> {

    override suspend fun emit(value: ThrowableResult<List<String>>) {
        if (value !is ThrowableResult.Success) {
            return
        }
        val items = value.data.map { EenSearchHistoryRecyclerView.Item(R.drawable.ic_clock, it) }
        // Fetched titles are placed ahead of the fragment's own history items.
        fragment.renderSearchHistory(items + fragment.getSearchHistoryItems())
    }
}
