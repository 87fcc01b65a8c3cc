/*
 * Maps a paging refresh state onto the fragment's views: loading turns off swipe-to-refresh, an
 * error goes to the fragment's retry logic, and idle shows the content.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import android.view.View
import androidx.paging.LoadState

internal fun handleLoadState(fragment: LayoutsHomeFragment, loadState: LoadState) {
    when (loadState) {
        is LoadState.Loading -> fragment.binding!!.swipeRefreshLayout.isEnabled = false
        is LoadState.Error   -> fragment.retryFetchingLayouts(loadState.error)
        is LoadState.NotLoading -> {
            // The binding is forced non-null, so this throws if the view is gone; the saved layout
            // is reselected last, after the content is shown and swiping works again.
            fragment.binding!!.apply {
                loader.root.visibility = View.GONE
                content.root.visibility = View.VISIBLE
                swipeRefreshLayout.isRefreshing = false
                swipeRefreshLayout.isEnabled = true
                fragment.selectSavedLayout()
            }
        }
    }
}
