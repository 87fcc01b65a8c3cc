package com.lornelix.core.api.users.resource

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.use_case.api.PagedQueryUseCase
import kotlinx.coroutines.flow.Flow

class ItemToResourceGrantRepositoryV3 : ResourceGrantPagingApi {

    /**
     * Paged list of items with their corresponding [ResourceGrant]'s.
     * Grants are only returned if an [ownerId] is passed.
     *
     * @param type         [ResourceGrant.Type]
     * @param getItems     use case to fetch item's.
     * @param getItemId    function to extract the ID from an item in [getItems] response.
     * @param pageSize     number of items to load per page
     * @param ownerId      owner id to fetch the grants for
     * @param parentId     The resource group id to filter in the request
     * @param sort         The sort to use. See [com.lornelix.core.model.Sort] for available options.
     */
    override fun <T> getItemToResourceGrantPaging(
        type: ResourceGrant.Type,
        getItems: PagedQueryUseCase<T>,
        getItemId: (T) -> String,
        pageSize: Int,
        ownerId: String?,
        parentId: String?,
        sort: Sort?,
    ): Flow<PagingData<ItemToResourceGrant<T>>> {

        return Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                ItemToResourceGrantPagingSource(
                    ownerId = ownerId,
                    parentId = parentId,
                    pageSize = pageSize,
                    type = type,
                    getItems = getItems,
                    getItemId = getItemId,
                    sort = sort,
                )
            }).flow
    }
}
