/*
 * Plugs camera paging into ResourceAccessViewModel. The base class is built with the CAMERA grant
 * type and the update use case and session given here; this subclass only supplies the pages of
 * cameras, each with its grant.
 */
package com.lornelix.core.ui.users.camera

import androidx.paging.PagingData
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.ui.users.ResourceAccessViewModel
import com.lornelix.core.use_case.api.users.resource.GetCameraToResourceGrantPagingUseCase
import com.lornelix.core.use_case.api.users.resource.UpdateResourceGrantsUseCase
import kotlinx.coroutines.flow.Flow

/**
 * Camera variant of ResourceAccessViewModel: cameras in the picked sort, each with the user's
 * grant.
 */
class UserAddCamerasViewModel(
    private val getCameras: GetCameraToResourceGrantPagingUseCase = GetCameraToResourceGrantPagingUseCase(),
    updateResourceGrants: UpdateResourceGrantsUseCase = UpdateResourceGrantsUseCase(),
    sessionManager: SessionManager = SessionManager
) : ResourceAccessViewModel<Camera>(
    type = ResourceGrant.Type.CAMERA,
    updateResourceGrants = updateResourceGrants,
    sessionManager = sessionManager
) {

    /**
     * The search text reaches the use case as its groupId argument. userId is passed through even
     * when null, as it is for a user still being created.
     */
    override fun fetchItems(
        userId: String?,
        searchQuery: String?,
        sort: Sort?,
    ): Flow<PagingData<ItemToResourceGrant<Camera>>> =
        getCameras.getCameraGrantPages(userId = userId, groupId = searchQuery, sort = sort)
}
