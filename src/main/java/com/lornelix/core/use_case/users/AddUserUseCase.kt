package com.lornelix.core.use_case.users

import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.model.users.resource.ResourceGrant
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.core.use_case.api.users.resource.UpdateResourceGrantsUseCase
import com.lornelix.core.use_case.api.users.role.UpdateRoleAssignmentsUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Creates a user, then applies resource grants, role assignments and access period, in that order,
 * on the given dispatcher.
 */
class AddUserUseCase(
  api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
  private val usersRepository: UserRepository = UsersRepositoryV3(api),
  private val updateResourceGrants: UpdateResourceGrantsUseCase = UpdateResourceGrantsUseCase(),
  private val updateUserAccessPeriod: UpdateUserAccessPeriodUseCase = UpdateUserAccessPeriodUseCase(),
  private val updateRoleAssignments: UpdateRoleAssignmentsUseCase = UpdateRoleAssignmentsUseCase(),
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  /**
   * Success yields Outcome.Idle. A user created before a later step throws or fails stays created,
   * and that step's exception is returned as Outcome.Failure.
   */
  suspend operator fun invoke(
    firstName: String?,
    lastName: String?,
    email: String?,
    permissions: Permissions?,
    accesstime: LoginSchedule?,
    cameras: List<ResourceGrantChange>,
    layouts: List<ResourceGrantChange>,
    locations: List<ResourceGrantChange>,
    accounts: List<ResourceGrantChange>,
    roles: List<ResourceGrantChange>
  ): Outcome<Exception> = withContext(dispatcher) {
    try {
      // Create user.
      val u = usersRepository.addUser(firstName, lastName, email, permissions)

      // Combine all grants into one list
      val grants = listOf(
        cameras to ResourceGrant.Type.CAMERA,
        layouts to ResourceGrant.Type.LAYOUT,
        locations to ResourceGrant.Type.LOCATION,
        accounts to ResourceGrant.Type.ACCOUNT
      )
      // Call all update jobs in parallel
      val jobs = coroutineScope { grants.map { (list, type) ->
        async {
          // Roles are left out of this list; they go through their own use case after all four
          // grant types.
          updateResourceGrants.invoke(u.id ?: throw NullPointerException("user id is null"), type, list)
        }
      } }
      // Waits for all four grant updates, so roles and access period are applied only after every
      // grant call has finished, and only if none failed.
      jobs.awaitAll().forEach { if (it is Outcome.Failure) throw it.error }

      // Update role assignments
      updateRoleAssignments.updateRoleAssignments(u.id ?: throw NullPointerException("user id is null"), roles)
        .let { if (it is Outcome.Failure) throw it.error }

      // Update access period
      updateUserAccessPeriod(u.id, accesstime).let { if (it is Outcome.Failure) throw it.error }

      // Finally return
      Outcome.Idle
    } catch (e: Exception) {
      Outcome.Failure(e)
    }
  }

}
