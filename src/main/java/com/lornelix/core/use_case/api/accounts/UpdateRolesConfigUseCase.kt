/*
 * Turns a single enable flag into a patch that carries only role settings and passes it to
 * UpdateAccountUseCase.patchAccount. This means it shares that call's session refresh and its
 * mapping of errors to Outcome.
 */
package com.lornelix.core.use_case.api.accounts

import com.lornelix.core.model.accounts.AccountPatchBody
import com.lornelix.core.model.accounts.AccountRoleSettings
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateRolesConfigUseCase(
    private val updateAccount: UpdateAccountUseCase = UpdateAccountUseCase(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun updateRoles(enable: Boolean): Outcome<Exception> {

        return withContext(dispatcher) {

            val settings = AccountRoleSettings(enabled = enable)
            val body = AccountPatchBody(roleSettings = settings)
            // patchAccount switches to its own dispatcher inside this block, so both dispatchers
            // apply in turn.
            return@withContext updateAccount.patchAccount(body)
        }
    }
}
