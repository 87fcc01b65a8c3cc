package com.lornelix.core.use_case.api.users.role

import com.lornelix.core.api.users.role.RoleAssignmentApi
import com.lornelix.core.api.users.role.RoleApi
import com.lornelix.core.api.users.role.RoleRepositoryV3
import com.lornelix.core.model.users.role.RoleAssignmentUpdate
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.core.use_case.api.BulkUpdateUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Orchestrates bulk updates to role assignments for a specific user.
 *
 * This use case takes the list of [ResourceGrantChange] objects (which represent the UI-model of a role assignment
 * change) and splits them into granted and revoked assignments. It then uses [BulkUpdateUseCase] to send the changes
 * to the backend.
 *
 * @param api Retrofit [RoleApi] implementation used to build the default [repository].
 * @param repository [RoleAssignmentApi] implementation used by [bulkUpdate].
 * @param bulkUpdate [BulkUpdateUseCase] responsible for the actual bulk creation and removal of role assignments.
 * @param dispatcher [CoroutineDispatcher] used for the underlying suspend calls.
 */
class UpdateRoleAssignmentsUseCase(
    api: RoleApi = ApiClient.retrofit.create(RoleApi::class.java),
    private val repository: RoleAssignmentApi = RoleRepositoryV3(api),
    private val bulkUpdate: BulkUpdateUseCase<RoleAssignmentUpdate> = BulkUpdateUseCase(repository),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Updates role assignments for [userId] based on a list of [changes].
     *
     * Changes marked as `grant = true` are converted to [RoleAssignmentUpdate] objects for creation, while those
     * marked as `grant = false` are used for revocation.
     *
     * @param userId The ID of the user whose role assignments are being updated.
     * @param changes A list of [ResourceGrantChange] representing the requested grants and revocations.
     * @return An [Outcome] indicating whether the bulk update succeeded.
     */
    suspend fun updateRoleAssignments(
        userId: String,
        changes: List<ResourceGrantChange>
    ): Outcome<Exception> = withContext(dispatcher) {
        // Each change goes into exactly one list, decided by `grant`. Order and duplicates are
        // kept. For example, for user "u", changes [A granted, B revoked] give creations [(u, A)]
        // and deletions [(u, B)]. An empty changes list sends two empty lists to bulkUpdate.
        bulkUpdate.bulkUpdate(
            createItems = changes.filter { it.grant }.toRoleAssignmentUpdates(userId),
            deleteItems = changes.filter { !it.grant }.toRoleAssignmentUpdates(userId),
        )
    }

    /**
     * Transforms a list of changes to a list of [RoleAssignmentUpdate]s.
     *
     * @param userId The ID of the user for whom the assignments are being updated.
     * @return A list of [RoleAssignmentUpdate] ready for the repository.
     */
    private fun List<ResourceGrantChange>.toRoleAssignmentUpdates(
        userId: String
    ): List<RoleAssignmentUpdate> {
        return map {
            // The change's id is used as the roleId. Every update carries the same userId,
            // so one call only ever touches one user's assignments.
            RoleAssignmentUpdate(userId = userId, roleId = it.id)
        }
    }
}
