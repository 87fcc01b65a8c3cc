/*
 * Deletes one user by ID through the repository on the given dispatcher, IO by default. Success is
 * reported as Outcome.Idle, and any thrown Exception is returned as Outcome.Failure rather than
 * rethrown.
 */
package com.lornelix.core.use_case.users

import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteUserUseCase(
  api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
  private val usersRepository: UserRepository = UsersRepositoryV3(api),
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  suspend operator fun invoke(eenUserId: String): Outcome<Exception> = withContext(dispatcher) {
    try {
      // The repository's return value is discarded, so only whether this call throws decides the
      // outcome.
      usersRepository.deleteUser(eenUserId)
      Outcome.Idle
    } catch (e: Exception) {
      Outcome.Failure(e)
    }
  }

}
