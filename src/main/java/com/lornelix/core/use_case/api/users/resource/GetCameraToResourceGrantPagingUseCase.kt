package com.lornelix.core.use_case.api.users.resource

import androidx.paging.PagingData
import com.lornelix.core.api.users.resource.ItemToResourceGrantRepositoryV3
import com.lornelix.core.api.users.resource.ResourceGrantPagingApi
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.use_case.device.camera.GetCamerasUseCase
import kotlinx.coroutines.flow.Flow

/**
 * The `GetCameraToResourceGrantPagingUseCase` class is responsible for retrieving paging data for camera resource grants.
 * It takes in a `GetCamerasUseCase` and `ResourceGrantPagingApi` repository as parameters in its constructor.
 * The `GetCamerasUseCase` is used to retrieve camera data, while the `ResourceGrantPagingApi` repository is used to fetch paging data for item to resource grants.
 *
 * The class has one public function `getCameraGrantPages`, which returns a `Flow` of `PagingData` for item to resource grants.
 * This function takes in optional `userId`, `groupId`, and `sort` parameters, defaulting to null.
 *
 * The function delegates the work to the `getItemToResourceGrantPaging` function in the `repository`, passing the necessary parameters.
 *
 * @param getCameras The `GetCamerasUseCase` used to retrieve camera data.
 * @param repository The `ResourceGrantPagingApi` repository used to fetch paging data for item to resource grants.
 */
class GetCameraToResourceGrantPagingUseCase(
    private val getCameras: GetCamerasUseCase = GetCamerasUseCase(),
    private val repository: ResourceGrantPagingApi = ItemToResourceGrantRepositoryV3(),
) {
    /**
     * Returns paged grants of type CAMERA. The cameras come from getCameras, and each camera is
     * keyed by its id. This is the only grant paging use case here that takes a sort. userId,
     * groupId and sort are all optional and are forwarded unchanged, nulls included, with groupId
     * sent as userGroupId.
     */
    fun getCameraGrantPages(
        userId: String? = null,
        groupId: String? = null,
        sort: Sort? = null,
    ): Flow<PagingData<ItemToResourceGrant<Camera>>> =
        // pageSize is left to its default; userId and groupId are the two local filters
        ResourceGrantPagingApi.ResourceGrantPagingApiDefaults.getItemToResourceGrantPagingWithDefaults(
            repository,
            ResourceGrant.Type.CAMERA,
            getCameras,
            { it.id },
            0,
            userId,
            groupId,
            sort,
            0x8,
            null,
        )
}
