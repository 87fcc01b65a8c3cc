/*
 * Sends a partial update of the signed-in account and then reloads the session copy of that
 * account. updateAccount wraps a whole Account in an AccountPatchBody and hands it to
 * patchAccount, which does the work on the injected dispatcher. The patch goes through the
 * repository first and the session refresh second. An exception from either step is printed and
 * returned as Failure, and any other run ends in Idle.
 */
package com.lornelix.core.use_case.api.accounts

import com.lornelix.core.api.accounts.AccountApi
import com.lornelix.core.api.accounts.AccountApiWithIncludes
import com.lornelix.core.api.accounts.AccountsRepositoryV3
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.model.accounts.AccountPatchBody
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAccountUseCase(
    api: AccountApi = ApiClient.retrofit.create(AccountApi::class.java),
    private val repository: AccountApiWithIncludes = AccountsRepositoryV3(api),
    private val updateSessionAccount: UpdateSessionAccountUseCase = UpdateSessionAccountUseCase(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun updateAccount(
        account: Account
    ): Outcome<Exception> {

        val body = AccountPatchBody(
            account = account
        )
        return patchAccount(body)
    }

    suspend fun patchAccount(
        body: AccountPatchBody,
    ): Outcome<Exception> {

        return withContext(dispatcher) {
            try {
                repository.patchSelfAccount(body)
                // The refresh runs only after patchSelfAccount returns without throwing, so a
                // failed patch leaves the session account untouched.
                updateSessionAccount.updateSessionAccount()
                // The refresh's UseCaseResult is not checked, so Idle comes back whenever the patch did
                // not throw.
                return@withContext Outcome.Idle
            } catch (dataError: Exception) {
                dataError.printStackTrace()
                return@withContext Outcome.Failure(dataError)
            }
        }
    }
}
