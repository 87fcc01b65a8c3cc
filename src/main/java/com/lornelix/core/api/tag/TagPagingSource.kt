/*
 * Fetches tag pages through PaginatedTagApi for the EenPagingSource base. It then fills each tag's
 * pane columns from the zoom cache stored in the Room database.
 */
package com.lornelix.core.api.tag

import androidx.room.withTransaction
import zoom.ZoomCacheDao
import com.lornelix.core.api.EenPagingSource
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.Tag

class TagPagingSource(
    private val database: VMSDatabase,
    private val zoomCacheDao: ZoomCacheDao = database.zoomCacheDao,
    private val repository: PaginatedTagApi,
    pageSize: Int,
    private val filter: String? = null,
) : EenPagingSource<Tag>(pageSize) {

    override suspend fun fetchPage(
        pageToken: String,
        pageSize: Int,
    ): PagedResponse<Tag> = this.repository.getTags(
        pageSize,
        pageToken,
        filter,
    ).let { response ->
        // Attach each tag's cached zoom level as its pane column count
        database.withTransaction {
            // Tags are changed in place with apply and placed in a copy of the response. All the
            // cache reads run within one database transaction.
            response.copy(results = response.results.map { tag ->
                tag.apply {
                    setPaneColumns(zoomCacheDao.getZoomCache(tag.name).let {
                        // The first cached zoom level is used. With no entry for the tag name,
                        // null is set.
                        it.firstOrNull()?.zoomLevel
                    })
                }
            })
        }
    }
}
