package com.lornelix.core.use_case.api.users.role

import com.lornelix.core.api.users.role.RoleAssignmentApi
import com.lornelix.core.api.users.role.RoleApi
import com.lornelix.core.api.users.role.RoleRepositoryV3
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.users.role.RoleAssignment
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches [RoleAssignment] records that match the provided filter criteria.
 *
 * The use case delegates the request to [repository] on the supplied [dispatcher], allowing callers to control the
 * execution context.
 *
 * @param api Retrofit [RoleApi] implementation used to build the default [repository].
 * @param repository [RoleAssignmentApi] implementation used to query role assignments.
 * @param dispatcher [CoroutineDispatcher] used when switching to the repository's suspending call.
 */
class GetRoleAssignmentsUseCase(
    api: RoleApi = ApiClient.retrofit.create(RoleApi::class.java),
    private val repository: RoleAssignmentApi = RoleRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Fetches role assignments from the repository using the given filters.
     *
     * This call is suspending and switches to [dispatcher] internally. The repository response is returned as-is.
     *
     * @param ids Optional ids to filter by.
     * @param roleIds Optional role ids to filter by.
     * @param search Optional search term.
     * @param pageSize Optional page size to request.
     * @return A [PagedResponse] containing role assignments and pagination metadata.
     */
    suspend fun fetchRoleAssignments(
        ids: List<String>? = null,
        roleIds: List<String>? = null,
        search: String? = null,
        pageSize: Int? = null,
    ): PagedResponse<RoleAssignment> = withContext(dispatcher) {
        // Arguments are matched by name, so their order here need not follow the declaration
        // order. Null filters are passed through unchanged. Any exception from the repository is
        // not caught and reaches the caller.
        repository.getRoleAssignments(
            pageSize,
            search,
            ids,
            roleIds,
        )
    }
}
