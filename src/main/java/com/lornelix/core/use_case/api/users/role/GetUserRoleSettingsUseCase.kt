/*
 * Loads one user's role settings from a UserRepository on the given dispatcher, which defaults to
 * Dispatchers.IO, and wraps the outcome in a UseCaseResult so callers branch on Success or Error
 * rather than catching.
 */
package com.lornelix.core.use_case.api.users.role

import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.model.users.UserRoleSettings
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * When no repository is passed, one is built from a Retrofit UserApi, so tests can supply their
 * own repository and dispatcher.
 */
class GetUserRoleSettingsUseCase(
    api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
    private val repository: UserRepository = UsersRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * The userId is passed to the repository unchanged.
     */
    suspend fun fetchUserRoleSettings(
        userId: String
    ): UseCaseResult<UserRoleSettings, Exception> = withContext(dispatcher) {
        // Every Exception, including coroutine cancellation, is returned as UseCaseResult.Error and is
        // not thrown to the caller.
        try {
            UseCaseResult.Success(repository.getUserRoleSettings(userId))

        } catch (e: Exception) {
            UseCaseResult.Error(e)
        }
    }
}
