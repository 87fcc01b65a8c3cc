/*
 * Implements RoleAssignmentApi by passing each call to RoleApi. Bulk inserts and deletes forward
 * the update list unchanged, and list lookups forward their paging and filter arguments.
 * Role-to-assignment pages come from a Paging 3 Pager instead of a direct call.
 */
package com.lornelix.core.api.users.role

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.lornelix.core.model.users.role.Role
import com.lornelix.core.model.users.role.RoleAssignmentUpdate

/**
 * Role api repository
 *
 * Users roles and role assignments management
 *
 */
class RoleRepositoryV3(
    private val api: RoleApi
) : RoleAssignmentApi {

    override suspend fun insertAll(
        request: List<RoleAssignmentUpdate>
    ) {
        api.bulkCreateRoleAssignments(request)
    }

    /**
     * A null include list stays null. Otherwise the include values are joined with commas, so two
     * includes with values a and b are sent as "a,b".
     */
    override suspend fun getRoles(
        pageSize: Int?,
        pageToken: String?,
        include: List<Role.Include>?
    ) = api.getRoles(
        pageSize,
        pageToken,
        include?.joinToString(",") { it.value }
    )

    /**
     * The factory lambda builds a new RoleToAssignmentsPagingSource on every refresh, because a
     * PagingSource cannot be reused once invalidated. The same pageSize goes to both PagingConfig
     * and the source.
     */
    override fun getRoleToAssignments(
        pageSize: Int,
        userId: String?
    ) = Pager(
        PagingConfig(
            pageSize = pageSize
        ),
    ) {
        RoleToAssignmentsPagingSource(
            userId = userId,
            pageSize = pageSize
        )
    }.flow

    /**
     * RoleApi takes users and roles before pageSize and pageToken, which is the reverse of this
     * method's parameter order.
     */
    override suspend fun getRoleAssignments(
        pageSize: Int?,
        pageToken: String?,
        users: List<String>?,
        roles: List<String>?
    ) = api.getRoleAssignments(
        users,
        roles,
        pageSize,
        pageToken
    )

    override suspend fun deleteAll(
        request: List<RoleAssignmentUpdate>
    ) {
        api.bulkDeleteRoleAssignments(request)
    }
}
