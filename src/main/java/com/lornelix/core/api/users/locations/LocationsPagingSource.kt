/*
 * Serves location pages to the shared paging base by passing each page key, load size and the
 * fixed filter to the repository's location query.
 */
package com.lornelix.core.api.users.locations

import com.lornelix.core.api.EenPagingSource
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.users.Location

class LocationsPagingSource(
    private val repository: LocationRepository,
    private val pageSize: Int,
    private val filter: String?,
) : EenPagingSource<Location>(pageSize) {

    override suspend fun fetchPage(
        key: String,
        loadSize: Int,
    ): PagedResponse<Location> {
        // The include argument is always null here; only the search filter is passed.
        return repository.getLocations(
            loadSize,
            key,
            null,
            filter,
        )
    }
}
