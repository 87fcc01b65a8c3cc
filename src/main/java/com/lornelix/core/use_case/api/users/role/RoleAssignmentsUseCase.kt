/*
 * Turns an optional search query into a paged Flow of role assignments by handing the repository a
 * fixed page size and the query, building the repository on the shared Retrofit client by default.
 */
package com.lornelix.core.use_case.api.users.role

import androidx.paging.PagingData
import com.lornelix.core.api.users.role.RoleApi
import com.lornelix.core.api.users.role.RoleAssignmentApi
import com.lornelix.core.api.users.role.RoleRepositoryV3
import com.lornelix.core.model.users.role.RoleToAssignment
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.flow.Flow

class RoleAssignmentsUseCase(
    api: RoleApi = ApiClient.retrofit.create(RoleApi::class.java),
    private val repository: RoleAssignmentApi = RoleRepositoryV3(api),
) {
    companion object {
        /**
         * Sent as the page size on every fetch this class makes.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * A null query is passed on unchanged.
     */
    fun fetchAssignments(query: String? = null): Flow<PagingData<RoleToAssignment>> {
        return repository.getRoleToAssignments(
            PAGE_SIZE,
            query,
        )
    }
}
