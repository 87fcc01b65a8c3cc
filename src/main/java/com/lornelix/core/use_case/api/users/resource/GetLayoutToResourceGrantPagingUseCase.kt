package com.lornelix.core.use_case.api.users.resource

import androidx.paging.PagingData
import com.lornelix.core.api.users.resource.ItemToResourceGrantRepositoryV3
import com.lornelix.core.api.users.resource.ResourceGrantPagingApi
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.use_case.api.layout.GetLayoutsUseCase
import kotlinx.coroutines.flow.Flow

/**
 * The `GetLayoutToResourceGrantPagingUseCase` class is responsible for getting a paginated list of layout to resource grants.
 *
 * @property getLayouts The use case used to get a paginated list of layouts.
 * @property repository The repository used to interact with the resource grant API.
 */
class GetLayoutToResourceGrantPagingUseCase(
    private val getLayouts: GetLayoutsUseCase = GetLayoutsUseCase(),
    private val repository: ResourceGrantPagingApi = ItemToResourceGrantRepositoryV3(),
) {
    /**
     * Returns paged grants of type LAYOUT. The layouts come from getLayouts and are keyed by id.
     * Both filters are optional and are forwarded unchanged as userId and userGroupId. No sort is
     * passed.
     */
    fun getLayoutGrantPages(
        userId: String? = null,
        groupId: String? = null,
    ): Flow<PagingData<ItemToResourceGrant<LayoutV3>>> =
        // pageSize is left to its default; userId and groupId are the two local filters
        ResourceGrantPagingApi.ResourceGrantPagingApiDefaults.getItemToResourceGrantPagingWithDefaults(
            repository,
            ResourceGrant.Type.LAYOUT,
            getLayouts,
            { it.id },
            0,
            userId,
            groupId,
            null,
            0x8 or 0x40,
            null,
        )
}
