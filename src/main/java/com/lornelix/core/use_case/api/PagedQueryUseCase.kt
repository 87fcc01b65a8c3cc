/*
 * Declares a suspending fetch of one page, with optional query, filter and sort, a default page
 * size of 20, and a nullable result.
 */
package com.lornelix.core.use_case.api

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort

abstract class PagedQueryUseCase<T> {

    companion object {
        const val defaultPageSize: Int = 20
    }

    abstract suspend fun fetchPage(
        query: String? = null,
        filter: String? = null,
        pageSize: Int = defaultPageSize,
        sort: Sort? = null
    ): PagedResponse<T>?

}
