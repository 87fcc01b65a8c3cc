/*
 * Reloads the current account with GetAccountUseCase on the dispatcher and stores it in the
 * SessionManager session. The fetched result is returned unchanged whether it succeeds or fails.
 * On failure the session keeps its previous account, so callers must check the result to know
 * whether it changed.
 */
package com.lornelix.core.use_case.api.accounts

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class UpdateSessionAccountUseCase(
    retrofit: Retrofit = ApiClient.retrofit,
    private val getAccount: GetAccountUseCase = GetAccountUseCase(retrofit),
    private val sessionManager: SessionManager = SessionManager,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun updateSessionAccount(): UseCaseResult<Account, Exception> {

        return withContext(dispatcher) {

           val sessionAccountResult = getAccount()

            if (sessionAccountResult is UseCaseResult.Success) {
                // copy replaces only the account, and every other field of the current session
                // stays as it was.
                sessionManager.accountSession = sessionManager.accountSession.copy(
                    account = sessionAccountResult.data
                )
            }

            return@withContext sessionAccountResult
        }
    }
}
