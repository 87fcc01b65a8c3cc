/*
 * Refreshes the stored account session from the server. It loads the signed-in account with every
 * include, then loads capabilities only when the account's type allows it. Both values are written
 * into a copy of the current session. The session is replaced only after both requests succeed, so
 * a failure leaves the old session in place and is returned as a Failure. Success is reported as
 * Idle.
 */
package com.lornelix.core.use_case.api.accounts

import com.lornelix.core.api.accounts.AccountApi
import com.lornelix.core.api.accounts.AccountApiWithIncludes
import com.lornelix.core.api.accounts.AccountsRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class UpdateAccountSessionUseCase(
    retrofit: Retrofit = ApiClient.retrofit,
    api: AccountApi = retrofit.create(AccountApi::class.java),
    private val repository: AccountApiWithIncludes = AccountsRepositoryV3(api),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend operator fun invoke(): Outcome<Exception> {
        return withContext(dispatcher) {
            try {
                // Account.Include.entries requests every include, unlike GetAccountUseCase's
                // role-settings default.
                val account = repository.getSelfAccountIncluding(Account.Include.entries)
                // For types that cannot fetch capabilities, null is stored, so capabilities left
                // from a previous account do not survive.
                val capabilities = if (account.type.canFetchAccountCapabilities) {
                    repository.getAccountCapabilities()
                } else null

                // copy receives the account and the capabilities by position, so they fill the
                // session's first two constructor parameters. All other session fields carry over
                // unchanged.
                sessionManager.accountSession = sessionManager.accountSession.copy(
                    account, capabilities
                )
                Outcome.Idle
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
    }
}
