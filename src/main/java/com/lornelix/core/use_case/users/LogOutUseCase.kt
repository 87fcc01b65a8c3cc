/*
 * Logs out on the given dispatcher and returns revoke arguments built from the session manager.
 */
package com.lornelix.core.use_case.users

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.view.RevokeSessionArgs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogOutUseCase(
  private val sessionManager: SessionManager = SessionManager,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  suspend operator fun invoke(): RevokeSessionArgs = withContext(dispatcher) {
    // Built before logout(), so the constructor reads the session manager as it was before logout.
    val args = RevokeSessionArgs(sessionManager)
    sessionManager.logout()
    args
  }

}
