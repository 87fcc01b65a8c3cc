/*
 * Loads the session user with status and permissions included, running the repository call on a
 * chosen dispatcher and returning null on failure.
 */
package com.lornelix.core.use_case.api.users

import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.model.users.User
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.create

public class GetSessionUserUseCase(
    retrofit: Retrofit = ApiClient.retrofit,
    api: UserApi = retrofit.create(),
    private val repository: UserRepository = UsersRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    public suspend operator fun invoke(): User? =
        withContext(dispatcher) {
            // The result is null when the call fails or when the response carries no body.
            repository.getSessionUser(defaultIncludes).getOrNull()?.body()
        }

    public companion object {
        private val defaultIncludes: List<User.Include> =
            listOf(User.Include.STATUS, User.Include.PERMISSIONS)
    }
}
