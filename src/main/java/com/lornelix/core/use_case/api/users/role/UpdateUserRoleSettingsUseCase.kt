/*
 * Switches the enabled flag through the user repository on an IO dispatcher by default, and
 * reports the call as an Outcome: Idle when it completes, or Failure wrapping any thrown
 * exception.
 */
package com.lornelix.core.use_case.api.users.role

import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserRoleSettingsUseCase(
    api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
    private val repository: UserRepository = UsersRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend operator fun invoke(
        roleId: String,
        enabled: Boolean,
    ) = withContext(dispatcher) {
        try {
            repository.setUserEnabled(roleId, enabled)
            // Success carries no payload, so whatever setUserEnabled returns is not passed back to
            // callers.
            Outcome.Idle
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }
}
