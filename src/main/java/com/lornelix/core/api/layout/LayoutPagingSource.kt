/*
 * Loads pages of layouts from the remote repository, then inside a Room transaction overwrites
 * each layout's pane column count with a locally cached zoom level before returning the page to
 * the shared paging base class.
 */
package com.lornelix.core.api.layout

import androidx.room.withTransaction
import com.lornelix.core.api.EenPagingSource
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.layout.LayoutV3
import zoom.ZoomCacheDao

class LayoutPagingSource(
    private val database: VMSDatabase,
    private val zoomCacheDao: ZoomCacheDao = database.zoomCacheDao,
    private val repository: LayoutRemoteApi,
    pageSize: Int,
    private val searchQuery: String? = null,
    private val nameFilter: String? = null,
    private val includes: List<LayoutV3.Include>? = null,
) : EenPagingSource<LayoutV3>(pageSize) {

    override suspend fun fetchPage(nextCursor: String, limit: Int): PagedResponse<LayoutV3> {
        // The network request finishes before the transaction opens, so no database transaction is
        // held during the request.
        val layouts = repository.getLayouts(limit, nextCursor, nameFilter, searchQuery, includes)
        return database.withTransaction {
            // Apply the cached zoom level of each layout to its pane columns
            val layoutsWithZoom = layouts.results.map { layout ->
                val zoomCache = zoomCacheDao.getZoomCache(layout.id)
                // Only the first cached entry is used, and a layout with no cached entry keeps the
                // pane columns the server sent.
                val zoomPerCameraMap = zoomCache.firstOrNull()
                if (zoomPerCameraMap != null) {
                    layout.settings.paneColumns = zoomPerCameraMap.zoomLevel
                }
                layout
            }
            // copy keeps every other field of the response and replaces only the result list.
            layouts.copy(results = layoutsWithZoom)
        }

    }
}
