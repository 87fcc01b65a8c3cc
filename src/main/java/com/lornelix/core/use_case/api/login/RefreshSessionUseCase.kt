/*
 * Refreshes the session token on a background dispatcher and turns the outcome into a Boolean, so
 * callers get false instead of an Exception.
 */
package com.lornelix.core.use_case.api.login

import com.lornelix.core.api.login.TokenRefresher
import com.lornelix.core.util.logSessionError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import providers.TokenRefresherProvider

class RefreshSessionUseCase(
    private val repository: TokenRefresher = TokenRefresherProvider.tokenRefresher,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Returns true once refreshToken finishes without throwing, ignoring its return value. Any
     * Exception is reported through logSessionError and becomes false.
     */
    suspend operator fun invoke(): Boolean {
        return withContext(dispatcher) {
            try {
                repository.refreshToken()
                true
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().logSessionError(e)
                false
            }
        }
    }
}
