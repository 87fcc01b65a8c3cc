/*
 * Pairs each item in a page with its resource grant. It fetches a page of items, then, when an
 * owner is set, makes one grant request for that page's item ids and matches each grant to an item
 * by resource id.
 */
package com.lornelix.core.api.users.resource

import com.lornelix.core.api.EenPagingSource
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.copy
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.use_case.api.PagedQueryUseCase
import com.lornelix.core.use_case.api.users.resource.GetResourceGrantsUseCase

class ItemToResourceGrantPagingSource<T>(
    val ownerId: String? = null,
    val parentId: String? = null,
    pageSize: Int,
    val type: ResourceGrant.Type,
    val getItems: PagedQueryUseCase<T>,
    val getItemId: (T) -> String,
    val getResourceGrants: GetResourceGrantsUseCase = GetResourceGrantsUseCase(),
    val sort: Sort? = null,
) : EenPagingSource<ItemToResourceGrant<T>>(pageSize) {

    override suspend fun fetchPage(
        key: String,
        loadSize: Int,
    ): PagedResponse<ItemToResourceGrant<T>> {
        // The !! throws if the use case returns no page, which fails this load.
        val items = getItems.fetchPage(
            key,
            parentId,
            loadSize,
            sort,
        )!!

        // Grants are only requested when an owner is given
        val resourceGrants = ownerId?.let { ownerId ->
            val itemIds = items.results.map { getItemId(it) }
            // One request covers the whole page, and getOrThrow rethrows a failed grant lookup,
            // which fails the page load.
            getResourceGrants.fetchResourceGrants(
                type,
                listOf(ownerId),
                itemIds,
            ).getOrThrow()
        }

        // An item with no matching grant gets a null grant, as does every item when ownerId is
        // null. If several grants match an item, the first one is used.
        val results = items.results.map { item ->
            val matchingGrant = resourceGrants?.results
                ?.firstOrNull { it.resourceId == getItemId(item) }
            ItemToResourceGrant(
                item = item,
                resourceGrant = matchingGrant,
                totalSize = items.totalSize,
            )
        }

        // Builds the returned page from the fetched one, with the joined results in place of the
        // items.
        return items.copy(results)
    }
}
