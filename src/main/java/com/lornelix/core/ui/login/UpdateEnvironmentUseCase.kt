/*
 * Sets the session environment on the given dispatcher, IO by default, and suspends until the
 * assignment is done; by default it writes to the SessionManager object itself.
 */
package com.lornelix.core.ui.login

import com.lornelix.core.data_manager.SessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateEnvironmentUseCase(
  private val sessionManager: SessionManager = SessionManager,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
  suspend operator fun invoke(environment: Environment) {
    withContext(dispatcher) {
      sessionManager.environment = environment
    }
  }
}
