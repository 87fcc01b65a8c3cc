/*
 * Supplies pages of locations to the shared paged-query base class: fetchPage runs the repository
 * request on the injected dispatcher, passing the page, filter and query through.
 */
package com.lornelix.core.use_case.location

import com.lornelix.core.api.users.locations.LocationApi
import com.lornelix.core.api.users.locations.LocationRepository
import com.lornelix.core.api.users.locations.LocationsRepositoryV3
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.Location
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.api.PagedQueryUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The api argument serves only to build the default repository, so it has no effect when a
 * repository is passed in.
 */
class GetLocationsUseCase @JvmOverloads constructor(
    api: LocationApi = ApiClient.retrofit.create(LocationApi::class.java),
    private val repository: LocationRepository = LocationsRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PagedQueryUseCase<Location>() {

    override suspend fun fetchPage(
        filter: String?,
        query: String?,
        page: Int,
        sort: Sort?,
    ): PagedResponse<Location>? {
        // Exceptions from the repository propagate to the caller here, unlike the total-count use
        // case, which turns them into 0.
        return withContext(dispatcher) {
            repository.getLocations(page, filter, null, query)
        }
    }
}
