/*
 * Fetches every role from the role repository page by page and keeps only those whose assignable
 * flag equals the requested value. invoke runs on the injected dispatcher, loops while the
 * response carries a next-page token, and wraps either the collected list or the caught exception
 * in UseCaseResult.
 */
package com.lornelix.core.use_case.api.users.role

import com.lornelix.core.api.users.role.RoleApi
import com.lornelix.core.api.users.role.RoleAssignmentApi
import com.lornelix.core.api.users.role.RoleRepositoryV3
import com.lornelix.core.model.users.role.Role
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAllRolesUseCase(
    api: RoleApi = ApiClient.retrofit.create(RoleApi::class.java),
    private val repository: RoleAssignmentApi = RoleRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * @param assignable if true, returns only assignable roles. Otherwise returns only roles that are not assignable
     */
    suspend operator fun invoke(
        assignable: Boolean = true
    ): UseCaseResult<List<Role>, Exception> = withContext(dispatcher) {
        try {
            val roles = mutableListOf<Role>()
            var token = ""
            do {
                val response = repository.getRoles(
                    null,
                    token,
                    defaultIncludes
                )
                // A null next-page token becomes empty and ends the loop, so pages returning
                // tokens "a", "b" and then null make three requests.
                token = response.nextPageToken.orEmpty()
                // Filtering happens per page, so a page may add no roles while the loop still
                // continues.
                roles.addAll(response.results.filter { it.assignable == assignable })
            } while (token.isNotEmpty())
            UseCaseResult.Success(roles)
        } catch (ex: Exception) {
            // A failure on any page discards the roles already gathered from earlier pages.
            UseCaseResult.Error(ex)
        }
    }

    private companion object {
        private val defaultIncludes = listOf(Role.Include.ASSIGNABLE)
    }
}
