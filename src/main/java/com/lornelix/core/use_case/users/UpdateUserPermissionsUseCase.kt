/*
 * Pushes a user's new permissions through the repository on a background dispatcher and wraps the
 * result in an Outcome.
 */
package com.lornelix.core.use_case.users

import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserPermissionsUseCase(
    api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
    private val repository: UserRepository = UsersRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend operator fun invoke(userId: String, permissions: Permissions): Outcome<Exception> {
        return withContext(dispatcher) {
            try {
                repository.updateUserPermissions(userId, permissions)
                Outcome.Idle
            } catch (e: Exception) {
                // Any Exception is returned as Failure, and Idle means the update succeeded.
                Outcome.Failure(e)
            }
        }
    }
}
