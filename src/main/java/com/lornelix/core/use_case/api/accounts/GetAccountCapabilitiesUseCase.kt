/*
 * Fetches the capabilities of the account held in the current session on a background dispatcher.
 * It returns a success holding null when the session has no account or that account's type cannot
 * fetch capabilities. Only the repository call can produce an error result.
 */
package com.lornelix.core.use_case.api.accounts

import com.lornelix.core.api.accounts.AccountApi
import com.lornelix.core.api.accounts.AccountApiWithIncludes
import com.lornelix.core.api.accounts.AccountsRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.accounts.AccountCapabilities
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class GetAccountCapabilitiesUseCase(
    retrofit: Retrofit = ApiClient.retrofit,
    api: AccountApi = retrofit.create(AccountApi::class.java),
    private val repository: AccountApiWithIncludes = AccountsRepositoryV3(api),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {


    suspend operator fun invoke(): UseCaseResult<AccountCapabilities?, Exception> {
        return withContext(dispatcher) {
            // Missing session data is treated as "nothing to fetch", so no request is sent and the
            // caller gets Success(null) rather than an Error.
            val accessType = sessionManager.accountSession.account?.type ?: return@withContext UseCaseResult.Success(
                null
            )
            if (!accessType.canFetchAccountCapabilities) return@withContext UseCaseResult.Success(
                null
            )
            try {
                // Any exception thrown by the repository is returned as an Error instead of
                // escaping to the caller.
                UseCaseResult.Success(repository.getAccountCapabilities())
            } catch (e: Exception) {
                UseCaseResult.Error(e)
            }
        }
    }
}
