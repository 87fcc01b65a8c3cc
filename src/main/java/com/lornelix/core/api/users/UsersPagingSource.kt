/*
 * Adapts UserRepository.getUsers to EenPagingSource<User>: each fetchPage call forwards the page
 * key and size with the sort, include and search options fixed when the source was built.
 */
package com.lornelix.core.api.users

import com.lornelix.core.api.EenPagingSource
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.users.User

class UsersPagingSource(
    private val repository: UserRepository,
    pageSize: Int,
    private val sorts: List<Sort>?,
    private val includes: List<User.Include>?,
    private val search: String?,
) : EenPagingSource<User>(pageSize) {
    override suspend fun fetchPage(key: String, pageSize: Int): PagedResponse<User> =
        repository.getUsers(
            pageSize,
            key,
            sorts,
            includes,
            search,
        )
}
