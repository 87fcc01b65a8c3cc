package com.lornelix.core.api.users.locations

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.users.Location
import kotlinx.coroutines.flow.Flow

class LocationsRepositoryV3(
    private val api: LocationApi,
) : LocationRepository {

    override suspend fun getLocations(
        limit: Int,
        pageToken: String?,
        include: String?,
        search: String?,
    ): PagedResponse<Location>? {
        return api.getLocations(
            limit,
            pageToken,
            include,
            search,
        )
    }

    /**
     * Paged list of locations.
     *
     * @param pageSize number of items to load per page
     * @param sort not applied to the paged requests
     * @param filter the filter for a request
     */
    override fun getLocationsPaging(
        pageSize: Int,
        sort: String?,
        filter: String?,
    ): Flow<PagingData<Location>> {

        return Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                LocationsPagingSource(
                    repository = this,
                    pageSize = pageSize,
                    filter = filter,
                )
            }).flow
    }
}
