package com.lornelix.core.use_case.api.users.resource

import com.lornelix.core.api.users.resource.ResourceGrantApi
import com.lornelix.core.api.users.resource.ResourceGrantQueryApi
import com.lornelix.core.api.users.resource.ResourceGrantRepositoryV3
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The GetResourceGrantsUseCase class is responsible for fetching resource grants based on the provided parameters.
 *
 * @param api The api used to fetch resource grants
 * @param repository The repository used to interact with the resource grants API
 * @param dispatcher The dispatcher used for coroutines
 * @property repository The repository used to interact with the resource grants API
 * @property dispatcher The dispatcher used for coroutines
 *
 * @see ResourceGrantApi
 * @see ResourceGrant
 * @see [ApiClient]
 * @see ResourceGrantRepositoryV3
 */
class GetResourceGrantsUseCase(
    api: ResourceGrantApi = ApiClient.retrofit.create(ResourceGrantApi::class.java),
    val repository: ResourceGrantQueryApi = ResourceGrantRepositoryV3(api),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Asynchronously fetches resource grants based on the provided parameters.
     *
     * @param type The resource grant type.
     * @param objectIds The list of object IDs.
     * @param excludeIds The list of IDs to exclude.
     * @param limit The maximum number of resource grants to fetch.
     * @return The result wrapped in a [Result], containing the fetched resource grants.
     * If successful, the result will contain a [PagedResponse] with a list of [ResourceGrant] objects.
     * If an error occurs during the fetch, the result will contain the corresponding [Exception].
     */
    suspend fun fetchResourceGrants(
        type: ResourceGrant.Type,
        objectIds: List<String>? = null,
        excludeIds: List<String>? = null,
        limit: Int? = null,
    ): Result<PagedResponse<ResourceGrant>> =
        withContext(dispatcher) {
            // The repository call runs on dispatcher, which is Dispatchers.IO by default. Any
            // Exception it throws becomes a failed Result instead of propagating, so callers such
            // as GetResourceGrantsTotalSizeUseCase can use getOrNull.
            try {
                // limit becomes the page size, and a null limit is forwarded as null. A limit of 1
                // is enough when only totalSize is needed.
                val response =
                    repository.getResourceGrantsByType(
                        limit,
                        null,
                        type,
                        objectIds,
                        excludeIds,
                    )
                // The whole PagedResponse is kept, so totalSize can still be read alongside the
                // grants.
                Result.success(response)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
