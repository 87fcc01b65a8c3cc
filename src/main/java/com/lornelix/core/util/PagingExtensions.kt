/*
 * Maps the refresh load state of a paged list onto a progress view, an empty-state view, the
 * recycler and an optional swipe-refresh layout.
 */
package com.lornelix.core.util

import android.view.View
import android.widget.Toast
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.hanwha.android.R

fun CombinedLoadStates.bindPagingState(
	progress: View,
	emptyState: View,
	recycler: RecyclerView,
	layout: SwipeRefreshLayout? = null
) {
	val itemCount = recycler.adapter?.itemCount
	val refreshLoad = refresh
	when (refreshLoad) {
		is LoadState.Error -> {
			progress.visibility = View.GONE
			// With no adapter, itemCount is null, so the empty view stays hidden.
			emptyState.visibility = if (itemCount == 0) {
				View.VISIBLE
			} else {
				View.INVISIBLE
			}
			layout?.isRefreshing = false

			// Uses the general message when the error is a VMSErrorV3, and otherwise the internal
			// error string.
			val errorMessage = (refreshLoad.error as? VMSErrorV3)?.generalMessage
				?: progress.context.getString(R.string.InternalError)

			Toast.makeText(
				progress.context,
				errorMessage,
				Toast.LENGTH_LONG
			).show()
		}

		is LoadState.Loading -> {
			// Only an empty list is replaced by the progress view; when items are already shown, a
			// reload changes nothing.
			if (itemCount == 0) {
				progress.visibility = View.VISIBLE
				emptyState.visibility = View.INVISIBLE
				recycler.visibility = View.GONE
			}
		}

		is LoadState.NotLoading -> {
			progress.visibility = View.GONE
			layout?.isRefreshing = false

			// Empty only when no further pages exist and the adapter holds zero items.
			val notLoading = append.endOfPaginationReached && itemCount == 0

			emptyState.visibility = if (notLoading) {
				View.VISIBLE
			} else {
				View.INVISIBLE
			}

			// Reset the recycler view visibility as its value is being set to GONE first.
			recycler.visibility = if (notLoading) {
				View.GONE
			} else {
				View.VISIBLE
			}
		}
	}
}
