/*
 * Loads the signed-in account from the repository on a background dispatcher, asking for the
 * requested related data, and wraps the outcome in a success or error result. Every dependency has
 * a default built from the shared Retrofit client, and any of them can be replaced through the
 * constructor.
 */
package com.lornelix.core.use_case.api.accounts

import com.lornelix.core.api.accounts.AccountApi
import com.lornelix.core.api.accounts.AccountApiWithIncludes
import com.lornelix.core.api.accounts.AccountsRepositoryV3
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class GetAccountUseCase(
    retrofit: Retrofit = ApiClient.retrofit,
    api: AccountApi = retrofit.create(AccountApi::class.java),
    private val repository: AccountApiWithIncludes = AccountsRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        /**
         * Used whenever invoke is called without a list, so only role settings are requested by
         * default.
         */
        val defaultIncludes = listOf(Account.Include.ROLE_SETTINGS)
    }

    suspend operator fun invoke(
        include: List<Account.Include> = defaultIncludes
    ): UseCaseResult<Account, Exception> {
        return withContext(dispatcher) {
            try {
                // The include list is passed through unchanged, and any exception from this call
                // becomes an Error result.
                UseCaseResult.Success(repository.getSelfAccountIncluding(include))
            } catch (e: Exception) {
                UseCaseResult.Error(e)
            }
        }
    }
}
