/*
 * Fetches tags from TagApi and exposes them as a paged Flow. Each Pager generation gets a new
 * TagPagingSource, which pages through getTags on this repository with the given filter and
 * attaches cached zoom levels from the database.
 */
package com.lornelix.core.api.tag

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.Tag
import kotlinx.coroutines.flow.Flow

class TagRepositoryV3(
    private val database: VMSDatabase,
    private val api: TagApi,
) : PaginatedTagApi {

    override suspend fun getTags(
        pageSize: Int?,
        pageToken: String?,
        filter: String?,
    ): PagedResponse<Tag> =
        api.getTags(pageSize, pageToken, filter)

    override fun getTagsPaginated(
        filter: String?,
    ): Flow<PagingData<Tag>> =
        Pager(
            config = PagingConfig(PAGE_SIZE),
            pagingSourceFactory = {
                TagPagingSource(
                    database = database,
                    repository = this,
                    pageSize = PAGE_SIZE,
                    filter = filter,
                )
            },
        ).flow

    companion object {
        /**
         * Used both for the Pager config and for the source's page size, so both request 30 tags
         * per page.
         */
        private const val PAGE_SIZE = 30
    }
}
