/*
 * Stores the chosen appearance mode in the shared session manager after switching to the injected
 * dispatcher.
 */
package com.lornelix.core.use_case.profile

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.profile.AppearanceMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAppearanceModeUseCase(
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun updateAppearanceMode(appearanceMode: AppearanceMode) {
        // The write runs on the dispatcher, which is IO by default, so a caller on the main thread
        // suspends rather than blocks, and tests can pass another dispatcher.
        withContext(dispatcher) {
            sessionManager.appearanceMode = appearanceMode
        }
    }
}
