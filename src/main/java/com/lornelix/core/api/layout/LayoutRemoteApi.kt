/*
 * Layout calls with typed includes: one page, one layout, create, update, delete, and a Paging
 * flow over the list.
 */
package com.lornelix.core.api.layout

import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.layout.LayoutUpdate
import com.lornelix.core.model.layout.LayoutV3
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

interface LayoutRemoteApi {

    /**
     * Returns the raw Response, so the caller reads the status itself.
     */
    suspend fun updateLayout(layoutId: String, update: LayoutUpdate): Response<ResponseBody>

    suspend fun createLayout(update: LayoutUpdate): LayoutV3

    suspend fun deleteLayout(layoutId: String): Response<ResponseBody>

    /**
     * Every argument defaults to null, so a bare call gives no size, cursor, filters or includes.
     */
    suspend fun getLayouts(
        pageSize: Int? = null,
        cursor: String? = null,
        nameFilter: String? = null,
        searchQuery: String? = null,
        includes: List<LayoutV3.Include>? = null,
    ): PagedResponse<LayoutV3>

    suspend fun getLayout(layoutId: String, includes: List<LayoutV3.Include>? = null): LayoutV3

    /**
     * Needs the repository to hold a database; the pages carry the cached zoom of each layout.
     */
    fun getLayoutsPaginated(
        searchQuery: String? = null,
        nameFilter: String? = null,
        includes: List<LayoutV3.Include>? = null,
    ): Flow<PagingData<LayoutV3>>
}
