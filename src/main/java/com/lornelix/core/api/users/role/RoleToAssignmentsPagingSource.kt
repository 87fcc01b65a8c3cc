/*
 * Builds each page of RoleToAssignment in three steps. It fetches a page of roles for the given
 * key and size. When a user id is set, it then fetches that user's assignments limited to those
 * roles. Finally it pairs every role with its matching assignment, so the page tokens and sizes
 * follow the roles and never the assignments.
 */
package com.lornelix.core.api.users.role

import com.lornelix.core.api.EenPagingSource
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.copy
import com.lornelix.core.model.users.role.RoleToAssignment
import com.lornelix.core.use_case.api.users.role.GetRoleAssignmentsUseCase
import com.lornelix.core.use_case.api.users.role.GetRolesUseCase

/**
 * Role to assignments paging source
 *
 * @property userId
 * @property getRoles
 * @property getAssignments
 */
class RoleToAssignmentsPagingSource(
    private val userId: String? = null,
    pageSize: Int,
    private val getRoles: GetRolesUseCase = GetRolesUseCase(),
    private val getAssignments: GetRoleAssignmentsUseCase = GetRoleAssignmentsUseCase(),
) : EenPagingSource<RoleToAssignment>(pageSize) {

    override suspend fun fetchPage(
        key: String,
        pageSize: Int
    ): PagedResponse<RoleToAssignment> {
        val roles = getRoles.fetchRoles(key, pageSize)
        // Without a user id no assignment request is made, so every role on the page is paired
        // with a null assignment.
        val assignments = if (userId == null) {
            null
        } else {
            // Restricting roleIds to this page's roles keeps the assignment query to the same set
            // that is matched below.
            getAssignments.fetchRoleAssignments(
                ids = listOf(userId),
                roleIds = roles.results.map { it.id }
            )
        }

        val updatedResults = roles.results.map {
            // If several assignments share a role id, only the first one is used. Every item also
            // carries the total size from the roles response.
            RoleToAssignment(
                role = it,
                assignment = assignments?.results?.firstOrNull { roleAssignment ->
                    roleAssignment.roleId == it.id
                },
                totalSize = roles.totalSize
            )
        }

        // The returned response is derived from the roles page, so paging continues through roles.
        return roles.copy(data = updatedResults)
    }
}
