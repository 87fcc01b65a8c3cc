/*
 * Ends a session by deleting a notification token and revoking the session and token with the
 * login repository, all on the given dispatcher (Dispatchers.IO by default). Each step runs only
 * when its id in the args is non-null: sessionId, clientId or userId. The notification step runs
 * first and retries while blocking, and the two revocations start only after it has finished.
 */
package com.lornelix.core.use_case.core

import com.lornelix.core.api.login.AuthRepositoryV3
import com.lornelix.core.api.login.SessionApi
import com.lornelix.core.network.v3.executeAsyncWithRetry
import com.lornelix.core.network.v3.executeBlockingWithRetry
import com.lornelix.core.ui.login.view.RevokeSessionArgs
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.notifications.NotificationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RevokeSessionUseCase(private val coreHolder: CoreHolder = CoreHolder.getInstance(),
                           private val notificationsClient: NotificationRepository = NotificationRepository(coreHolder.networkManager),
                           private val loginRepository: SessionApi = AuthRepositoryV3(),
                           private val dispatcher: CoroutineDispatcher = Dispatchers.IO)
{
    suspend operator fun invoke(args: RevokeSessionArgs) {
        withContext(dispatcher) {
            args.sessionId?.let {
                // This call blocks until it completes, so a slow or retrying deletion delays both
                // revocations.
                executeBlockingWithRetry {
                    notificationsClient.deleteToken(
                        it,
                        args.cookie
                    )!!
                }
            }

            // Both tokens are revoked in parallel, then awaited
            val refreshTokenJob = args.clientId?.let {
                executeAsyncWithRetry {
                    loginRepository.revokeSession(it)
                }
            }
            val accessTokenJob = args.userId?.let {
                executeAsyncWithRetry {
                    loginRepository.revokeToken(it)
                }
            }
            // Awaiting both inside withContext makes invoke return only after every revocation
            // that was started has finished.
            refreshTokenJob?.await()
            accessTokenJob?.await()
        }
    }
}
