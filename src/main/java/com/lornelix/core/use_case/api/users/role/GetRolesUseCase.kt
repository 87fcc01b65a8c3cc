package com.lornelix.core.use_case.api.users.role

import com.lornelix.core.api.users.role.RoleApi
import com.lornelix.core.api.users.role.RoleAssignmentApi
import com.lornelix.core.api.users.role.RoleRepositoryV3
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.users.role.Role
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrieves available [Role]s.
 *
 * @param api Retrofit [RoleApi] implementation used to build the default [repository].
 * @param repository [RoleAssignmentApi] implementation used to query roles.
 * @param dispatcher [CoroutineDispatcher] used when switching to the repository's suspending call.
 */
class GetRolesUseCase(
    api: RoleApi = ApiClient.retrofit.create(RoleApi::class.java),
    private val repository: RoleAssignmentApi = RoleRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Retrieves the roles that match the optional search filter.
     *
     * @param search Optional search term.
     * @param pageSize Requested page size to pass through to the API.
     * @return A [PagedResponse] containing the resolved roles.
     */
    suspend fun fetchRoles(
        search: String? = null,
        pageSize: Int = DEFAULT_PAGE_SIZE,
    ): PagedResponse<Role> = withContext(dispatcher) {
        // The includes are always DEFAULT_INCLUDES, and callers cannot change them. pageSize is
        // never null here: when the caller omits it, 20 is sent.
        repository.getRoles(
            pageSize,
            search,
            DEFAULT_INCLUDES,
        )
    }

    private companion object {
        const val DEFAULT_PAGE_SIZE = 20
        /**
         * Built once in the companion and shared by every call, so all role requests ask for the
         * same includes.
         */
        val DEFAULT_INCLUDES = listOf(Role.Include.ASSIGNABLE, Role.Include.NOTES)
    }
}
