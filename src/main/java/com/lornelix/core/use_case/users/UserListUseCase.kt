/*
 * Exposes users as a paged Flow from the repository, with optional page size, search text, sort
 * order and includes.
 */
package com.lornelix.core.use_case.users

import androidx.paging.PagingData
import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.User
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.flow.Flow

class UserListUseCase(
    api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
    private val repository: UserRepository = UsersRepositoryV3(api),
) {
    /**
     * Every argument is optional and passed straight to the repository, which takes the query last
     * rather than second.
     */
    fun listUsers(
        pageSize: Int = PAGE_SIZE,
        query: String? = null,
        sort: List<Sort>? = null,
        include: List<User.Include>? = null,
    ): Flow<PagingData<User>> = repository.getUsersPaging(
        pageSize,
        sort,
        include,
        query
    )

    companion object {
        // Default page size when none is given.
        const val PAGE_SIZE = 20
    }
}
