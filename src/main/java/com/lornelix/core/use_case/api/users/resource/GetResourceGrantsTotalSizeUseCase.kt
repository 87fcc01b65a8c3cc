package com.lornelix.core.use_case.api.users.resource

import com.lornelix.core.model.users.resource.ResourceGrant

/**
 * The `GetResourceGrantsTotalSizeUseCase` class is responsible for fetching the total size of resource grants.
 *
 * @param getResourceGrants The use case for fetching resource grants.
 * @constructor Creates an instance of `GetResourceGrantsTotalSizeUseCase`.
 */
class GetResourceGrantsTotalSizeUseCase(
    val getResourceGrants: GetResourceGrantsUseCase = GetResourceGrantsUseCase(),
) {
    /**
     * Retrieves the total size of resource grants based on the provided type and user ID.
     *
     * @param type The type of resource grants.
     * @param userId The user ID.
     * @return The total size of resource grants. Returns null if the total size is not available.
     */
    suspend fun getTotalSize(
        type: ResourceGrant.Type,
        userId: String,
    ): Int? =
        getResourceGrants
            .fetchResourceGrants(
                type,
                listOf(userId),
                limit = 1,
            ).getOrNull()
            ?.totalSize
}
