/*
 * Changes a user's email through the repository on a background dispatcher, returning Idle on
 * success or Failure with the caught exception.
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

class UpdateUserUseCase(
    api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
    private val repository: UserRepository = UsersRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * The email is nullable and forwarded as given.
     */
    suspend operator fun invoke(userId: String, email: String?): Outcome<Exception> {
        // Runs off the caller's thread.
        return withContext(dispatcher) {
            try {
                repository.updateUserEmail(userId, email)
                Outcome.Idle
            } catch (e: Exception) {
                // Errors are not rethrown, so the caller must inspect the Outcome.
                Outcome.Failure(e)
            }
        }
    }
}
