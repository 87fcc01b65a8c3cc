/*
 * Fetches one page of layouts for PagedQueryUseCase. fetchPage switches to the injected dispatcher
 * and returns the repository's PagedResponse as it is.
 */
package com.lornelix.core.use_case.api.layout

import com.lornelix.core.api.layout.LayoutApi
import com.lornelix.core.api.layout.LayoutRemoteApi
import com.lornelix.core.api.layout.LayoutRepositoryV3
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.api.PagedQueryUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The defaults build the repository from the shared Retrofit client, so a test can pass its own
 * LayoutRemoteApi or dispatcher instead.
 */
class GetLayoutsUseCase(
    api: LayoutApi = ApiClient.retrofit.create(LayoutApi::class.java),
    private val repository: LayoutRemoteApi = LayoutRepositoryV3(api = api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PagedQueryUseCase<LayoutV3>() {

    /**
     * Gets the list of layouts from the backend API.
     */
    override suspend fun fetchPage(
        nextPageToken: String?,
        filter: String?,
        pageSize: Int,
        sort: Sort?,
    ): PagedResponse<LayoutV3> = withContext(dispatcher) {
        // The paging arguments are mapped onto the repository's parameter names: filter is sent as
        // nameFilter and nextPageToken as cursor.
        repository.getLayouts(
            pageSize = pageSize,
            nameFilter = filter,
            cursor = nextPageToken
        )
    }
}
