/*
 * Supplies one page of accounts for the shared paged query. It fetches the page from the
 * repository on a background dispatcher and removes the session user's active account from it. The
 * page token and search term are passed to the repository by name and the page size by position.
 * The list then comes back with one fewer result wherever the active account appears.
 */
package com.lornelix.core.use_case.api.accounts

import com.lornelix.core.api.accounts.AccountApi
import com.lornelix.core.api.accounts.AccountApiWithIncludes
import com.lornelix.core.api.accounts.AccountsRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.api.PagedQueryUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAccountsUseCase(
    private val accountsAPI: AccountApi = ApiClient.retrofit.create(AccountApi::class.java),
    private val accountsRepository: AccountApiWithIncludes = AccountsRepositoryV3(accountsAPI),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PagedQueryUseCase<Account>() {

    /**
     * Override of the PagedQueryUseCase hook that returns a single page. The repository's page is
     * copied with its results filtered and its total lowered by one on every page. For example, a
     * server total of 42 becomes 41, and a page of 20 that holds the active account keeps 19
     * results.
     */
    override suspend fun fetchPage(
        pageToken: String?,
        searchTerm: String?,
        pageSize: Int,
        sort: Sort?,
    ): PagedResponse<Account> {
        // Both the request and the filtering run on the injected dispatcher, which is IO by
        // default. The active account id is read from the session while the results are filtered.
        return withContext(dispatcher) {
            // The paging source hands the page key first and the search second.
            val response = accountsRepository.getAccounts(pageSize, pageToken = pageToken, search = searchTerm)

            // Hide the currently selected account in the list
            response.copy(
                totalSize = response.totalSize - 1,
                results = response.results.filter { it.id != sessionManager.user?.activeAccountId }
            )
        }
    }
}
