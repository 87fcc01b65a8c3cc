/*
 * Specialises ResourceAccessViewModel for locations by fixing the grant type to LOCATION and
 * forwarding the update use case and session manager to the base class. It supplies paged
 * location-to-grant rows by overriding fetchItems. Default constructor arguments create both use
 * cases and use the SessionManager object, so it can be built with no arguments.
 */
package com.lornelix.core.ui.users.details.locations

import androidx.paging.PagingData
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.Location
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.ui.users.ResourceAccessViewModel
import com.lornelix.core.use_case.api.users.resource.GetLocationToResourceGrantPagingUseCase
import com.lornelix.core.use_case.api.users.resource.UpdateResourceGrantsUseCase
import kotlinx.coroutines.flow.Flow

class UserAddLocationsViewModel(
    private val getLocations: GetLocationToResourceGrantPagingUseCase =
        GetLocationToResourceGrantPagingUseCase(),
    updateResourceGrants: UpdateResourceGrantsUseCase = UpdateResourceGrantsUseCase(),
    sessionManager: SessionManager = SessionManager
) : ResourceAccessViewModel<Location>(
    type = ResourceGrant.Type.LOCATION,
    updateResourceGrants = updateResourceGrants,
    sessionManager = sessionManager
) {

    /**
     * resourceId is passed on as groupId, and sort is not used, so pages arrive in whatever order
     * the use case returns.
     */
    override fun fetchItems(
        userId: String?,
        resourceId: String?,
        sort: Sort?,
    ): Flow<PagingData<ItemToResourceGrant<Location>>> = getLocations.getLocationGrantPages(
        userId = userId,
        groupId = resourceId,
    )

}
