package com.lornelix.core.api.users.resource

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrantBulkUpdateBody

class ResourceGrantRepositoryV3(
    private val api: ResourceGrantApi,
) : ResourceGrantQueryApi {

    /**
     * Create the given resource grants.
     */
    override suspend fun insertAll(list: List<ResourceGrant>) {
        api.bulkCreateResourceGrants(list)
    }

    /**
     * A request for a paged list of resource grants.
     *
     * @param limit        number of items to load per request.
     * @param pageToken    page token to request.
     * @param type         [ResourceGrant.Type]
     * @param ownerIds     owner ids, sent as a comma-separated list.
     * @param resourceIds  resource ids, sent as a comma-separated list, e.g. "1,2,3,4".
     */
    override suspend fun getResourceGrantsByType(
        limit: Int?,
        pageToken: String?,
        type: ResourceGrant.Type,
        ownerIds: List<String>?,
        resourceIds: List<String>?,
    ): PagedResponse<ResourceGrant> {
        return api.getResourceGrants(
            type.apiValue,
            ownerIds?.joinToString(","),
            resourceIds?.joinToString(","),
            limit,
            pageToken,
        )
    }

    /**
     * Bulk delete resource grants.
     */
    override suspend fun deleteAll(list: List<ResourceGrant>) {
        api.bulkDeleteResourceGrants(ResourceGrantBulkUpdateBody(list))
    }
}
