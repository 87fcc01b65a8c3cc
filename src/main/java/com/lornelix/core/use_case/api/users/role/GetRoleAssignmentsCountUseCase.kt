/*
 * Returns a role's assignment count by requesting one page of that role's assignments and reading
 * totalSize from the response, on the injected dispatcher; errors are thrown rather than mapped to
 * a count.
 */
package com.lornelix.core.use_case.api.users.role

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetRoleAssignmentsCountUseCase(
    private val getRoleAssignments: GetRoleAssignmentsUseCase = GetRoleAssignmentsUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend operator fun invoke(
        roleId: String
    ): Int = withContext(dispatcher) {
        try {
            // A page size of 1 keeps the response small, since only totalSize is read.
            val response = getRoleAssignments.fetchRoleAssignments(
                roleIds = listOf(roleId),
                pageSize = 1,
            )
            response.totalSize
        } catch (ex: Exception) {
            // Failures propagate so they are not read as a role with no assignments.
            throw ex
        }
    }
}
