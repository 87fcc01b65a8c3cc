/*
 * Runs the session manager's logout on the injected dispatcher, so the caller suspends instead of
 * doing that work itself.
 */
package com.lornelix.core.use_case.network

import com.lornelix.core.data_manager.SessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutUseCase @JvmOverloads constructor(
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun logout() = withContext(dispatcher) {
        sessionManager.logout()
    }
}
