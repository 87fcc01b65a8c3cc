/*
 * Forwards layout create, read, update and delete calls to LayoutApi. It converts include lists
 * and blank searches into the query values the API takes. It also builds a paged Flow whose
 * sources call back into this repository's getLayouts.
 */
package com.lornelix.core.api.layout

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.layout.LayoutUpdate
import com.lornelix.core.model.layout.LayoutV3
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

class LayoutRepositoryV3(
    private val database: VMSDatabase? = null,
    private val api: LayoutApi,
) : LayoutRemoteApi {
    override suspend fun updateLayout(layoutId: String, update: LayoutUpdate): Response<ResponseBody> {
        return api.updateLayout(layoutId, update)
    }

    override suspend fun createLayout(update: LayoutUpdate): LayoutV3 {
        return api.createLayout(update)
    }

    override suspend fun deleteLayout(layoutId: String): Response<ResponseBody> {
        return api.deleteLayout(layoutId)
    }

    override suspend fun getLayouts(
        pageSize: Int?,
        cursor: String?,
        nameFilter: String?,
        searchQuery: String?,
        includes: List<LayoutV3.Include>?,
    ): PagedResponse<LayoutV3> {
        // nameFilter is sent as the query parameter and searchQuery as searchName, and a blank
        // search such as "  " is sent as null.
        return api.getLayouts(
            pageSize = pageSize,
            cursor = cursor,
            query = nameFilter,
            searchName = if (searchQuery.isNullOrBlank()) null else searchQuery,
            includes = includes?.joinToString { it.value }
        )
    }

    /**
     * Includes are joined with joinToString's default ", " separator, so two includes with values
     * a and b become "a, b", and a null list stays null.
     */
    override suspend fun getLayout(layoutId: String, includes: List<LayoutV3.Include>?): LayoutV3 {
        return api.getLayout(layoutId, includes?.joinToString { it.value })
    }

    companion object {
        const val PAGE_SIZE = 30
    }

    override fun getLayoutsPaginated(
        searchQuery: String?,
        nameFilter: String?,
        includes: List<LayoutV3.Include>?,
    ): Flow<PagingData<LayoutV3>> {
        // Only the page size of 30 is set here, and the first load uses a null key.
        return Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
            ),
            initialKey = null,
            pagingSourceFactory = {
                if (database != null) {
                    // A new source is built each time Pager asks for one, such as after an
                    // invalidation, and it uses this repository to fetch its pages.
                    LayoutPagingSource(
                        database, repository = this,
                        pageSize = PAGE_SIZE,
                        searchQuery = searchQuery,
                        nameFilter = nameFilter,
                        includes = includes,
                    )
                } else {
                    // With no database, this is thrown when the Flow is collected and Pager asks
                    // for a source, not when getLayoutsPaginated is called.
                    throw NullPointerException("You need to pass database object into LayoutRepositoryV3 if you want to use getLayoutsPaginated method")
                }
            },
        ).flow
    }
}
