/*
 * Loads notification history page by page for the Paging library, turning server page tokens into
 * Paging keys. Each load calls NotificationPagingApi.getNotifications with the fixed category,
 * filters and page size, and a thrown exception becomes an error result.
 */
package com.lornelix.core.api.notification_history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.model.notification_history.Notification
import com.lornelix.core.model.notification_history.NotificationCategory
import com.lornelix.core.model.notification_history.NotificationFilters

class NotificationPagingSource(
    private val repository: NotificationPagingApi,
    private val category: NotificationCategory?,
    private val filters: NotificationFilters,
    private val pageSize: Int,
) : PagingSource<String, Notification>() {

    override val jumpingSupported: Boolean
        get() = true

    /**
     * Refresh restarts from the page before the one nearest the anchor. With no anchor, or when
     * that page is the first, the key is null and load begins at the first page.
     */
    override fun getRefreshKey(state: PagingState<String, Notification>): String? =
        state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Notification> {
        // An empty token requests the first page
        val key = params.key ?: EMPTY_PAGE_TOKEN
        return try {
            val response =
                repository.getNotifications(
                    category,
                    filters,
                    null,
                    pageSize,
                    key,
                )

            val nextToken = response.nextPageToken

            // A short page ends paging even when a token comes back. For example, with pageSize 20
            // and 12 results, nextKey is null.
            val nextKeyValid =
                response.results.size >= pageSize &&
                        !nextToken.isNullOrEmpty()

            LoadResult.Page(
                data = response.results,
                prevKey = if (key == EMPTY_PAGE_TOKEN) null else response.prevPageToken,
                nextKey = if (nextKeyValid) nextToken else null,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val EMPTY_PAGE_TOKEN = ""
    }
}
