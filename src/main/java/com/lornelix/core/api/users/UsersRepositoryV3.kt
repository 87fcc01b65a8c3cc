/*
 * Implements UserRepository over UserApi, turning typed arguments into the strings and request
 * bodies the API methods take. Paged listing runs through a Pager whose sources call back into
 * getUsers on this same repository. getUser and getSessionUser return failures as Result values,
 * while the other methods let API exceptions reach the caller.
 */
package com.lornelix.core.api.users

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.model.users.User
import com.lornelix.core.model.users.UserRequest
import com.lornelix.core.model.users.UserRoleSettings
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

class UsersRepositoryV3(
    private val api: UserApi,
) : UserRepository {
    override fun getUsersPaging(
        pageSize: Int,
        sorts: List<Sort>?,
        includes: List<User.Include>?,
        search: String?,
    ): Flow<PagingData<User>> = Pager(PagingConfig(pageSize)) {
        // The Pager runs this factory each time it needs a new paging source, and passing this
        // makes that source fetch its pages through getUsers below.
        UsersPagingSource(this, pageSize, sorts, includes, search)
    }.flow

    override suspend fun getUsers(
        pageSize: Int,
        pageKey: String?,
        sorts: List<Sort>?,
        includes: List<User.Include>?,
        searchFilter: String?,
    ): PagedResponse<User> = api.getUsers(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        searchFilter?.takeIf { it.isNotBlank() },
        null,
        null,
        null,
        sorts?.joinToString(",") { it.value },
        includes?.joinToString(",") { it.value },
        pageSize,
        pageKey,
    )

    override suspend fun getUser(
        userId: String,
        includes: List<User.Include>?,
    ): Result<Response<User>> = runCatching {
        api.getUser(
            userId,
            includes?.joinToString { it.value },
        )
    }

    override suspend fun getSessionUser(
        includes: List<User.Include>?,
    ): Result<Response<User>> = runCatching {
        api.getSessionUser(includes?.joinToString { it.value })
    }

    override suspend fun setUserEnabled(
        userId: String,
        isEnabled: Boolean,
    ): Response<ResponseBody> = api.updateUserRoleSettings(userId, UserRoleSettings(enabled = isEnabled))

    override suspend fun updateUserPermissions(
        userId: String,
        permissions: Permissions,
    ): Response<ResponseBody> = api.updateUser(
        userId,
        UserRequest(
            permissions = permissions,
        ),
    )

    override suspend fun updateUserEmail(
        userId: String,
        email: String?,
    ): Response<ResponseBody> = api.updateUser(userId, UserRequest(null, null, email))

    override suspend fun updateLoginSchedule(
        userId: String,
        loginSchedule: LoginSchedule?,
    ): Response<ResponseBody> = api.updateUser(
        userId,
        UserRequest(
            loginSchedule = loginSchedule,
        ),
    )

    override suspend fun addUser(
        firstName: String?,
        lastName: String?,
        email: String?,
        permissions: Permissions?,
    ): User = api.createUser(
        UserRequest(
            firstName,
            lastName,
            email,
            permissions = permissions,
        ),
    )

    override suspend fun deleteUser(userId: String): Response<ResponseBody> = api.deleteUser(userId)

    override suspend fun getUserRoleSettings(userId: String): UserRoleSettings = api.getUserRoleSettings(userId)
}
