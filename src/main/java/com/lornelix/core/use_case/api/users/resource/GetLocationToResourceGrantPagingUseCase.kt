package com.lornelix.core.use_case.api.users.resource

import androidx.paging.PagingData
import com.lornelix.core.api.users.resource.ItemToResourceGrantRepositoryV3
import com.lornelix.core.api.users.resource.ResourceGrantPagingApi
import com.lornelix.core.model.users.Location
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.use_case.location.GetLocationsUseCase
import kotlinx.coroutines.flow.Flow

/**
 * GetLocationToResourceGrantPagingUseCase is responsible for getting a paging data flow of location to resource grants.
 *
 * @property getLocations GetLocationsUseCase instance used to fetch paging data of locations.
 * @property repository ResourceGrantPagingApi instance used to get paging data of item to resource grants.
 */
class GetLocationToResourceGrantPagingUseCase(
    private val getLocations: GetLocationsUseCase = GetLocationsUseCase(),
    private val repository: ResourceGrantPagingApi = ItemToResourceGrantRepositoryV3(),
) {
    /**
     * Returns paged grants of type LOCATION. The locations come from getLocations and are keyed by
     * id. Both filters are optional and are forwarded unchanged as userId and userGroupId. No sort
     * is passed.
     */
    fun getLocationGrantPages(
        userId: String? = null,
        groupId: String? = null,
    ): Flow<PagingData<ItemToResourceGrant<Location>>> =
        // pageSize is left to its default; userId and groupId are the two local filters
        ResourceGrantPagingApi.ResourceGrantPagingApiDefaults.getItemToResourceGrantPagingWithDefaults(
            repository,
            ResourceGrant.Type.LOCATION,
            getLocations,
            { it.id },
            0,
            userId,
            groupId,
            null,
            0x8 or 0x40,
            null,
        )
}
