/*
 * Updates a user's login schedule through the repository and reports success or failure as an
 * Outcome.
 */
package com.lornelix.core.use_case.users

import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserAccessPeriodUseCase(
    api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
    private val repository: UserRepository = UsersRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend operator fun invoke(userId: String, loginSchedule: LoginSchedule?): Outcome<Exception> {
        // Runs on the given dispatcher, IO by default, rather than on the caller's thread.
        return withContext(dispatcher) {
            try {
                // A null schedule is passed through unchanged.
                repository.updateLoginSchedule(userId, loginSchedule)
                Outcome.Idle
            } catch (e: Exception) {
                // Any Exception is returned as Failure instead of thrown, and Idle means success.
                Outcome.Failure(e)
            }
        }
    }
}
