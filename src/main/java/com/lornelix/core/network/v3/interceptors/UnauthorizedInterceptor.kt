package com.lornelix.core.network.v3.interceptors

import androidx.navigation.NavDirections
import com.lornelix.core.NavigationActions
import com.lornelix.core.api.login.TokenRefresher
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.auth.TokenResponseV3
import com.lornelix.core.network.v3.isAssetPrevRequest
import com.lornelix.core.network.v3.isNonRetryableError
import com.lornelix.core.network.v3.isOAuth2Request
import com.lornelix.core.use_case.network.LogoutUseCase
import com.lornelix.core.use_case.network.ProceedChainWithFreshAuthUseCase
import com.lornelix.core.util.logSessionError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.Response
import providers.TokenRefresherProvider
import java.util.concurrent.locks.ReentrantLock

/**
 * Interceptor that handles unauthorized (401) responses by refreshing the authentication token.
 *
 * If the token has already been changed while the request was running, the request is repeated with
 * the current token. Otherwise the token is refreshed and the request is repeated with the new one.
 *
 * The user is logged out when refreshing throws a non-retryable error or when the repeated request
 * is unauthorized again.
 *
 * When no user is logged in or refreshing fails, the original 401 response is returned.
 */
@Suppress("LoggingSimilarMessage")
class UnauthorizedInterceptor(
    private val repository: TokenRefresher = TokenRefresherProvider.tokenRefresher,
    private val sessionManager: SessionManager = SessionManager,
    private val crashlytics: FirebaseCrashlytics = Firebase.crashlytics,
    private val proceedChainWithFreshAuthUseCase: ProceedChainWithFreshAuthUseCase = ProceedChainWithFreshAuthUseCase(sessionManager),
    private val logoutUseCase: LogoutUseCase = LogoutUseCase(sessionManager),

    ) : Interceptor {

    /**
     * Lets only one thread at a time refresh and retry after a 401. A thread waiting here then
     * sees the token stored by the thread before it.
     */
    private val refreshLock = ReentrantLock()

    companion object {
        private const val TAG = "UnauthorizedInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        if (shouldRefreshToken(chain)) {
            var response = chain.proceed(chain.request())
            if (isUnauthorized(response)) {
                // Read before taking the lock. A different token after the lock is acquired means
                // another request refreshed it in the meantime.
                val accessToken = sessionManager.accessTokenV3
                refreshLock.lock()
                try {
                    // After a logout, possibly by another thread, the 401 is returned as received.
                    if (!sessionManager.isLoggedIn) {
                        return response
                    }

                    val currentToken = sessionManager.accessTokenV3

                    // Another request has already refreshed the token
                    currentToken?.let {
                        // Reuses the newer token, so concurrent 401s lead to one refresh instead
                        // of one each.
                        if (it != accessToken) {
                            // Closed because the request is about to be repeated on the same chain.
                            response.close()
                            return proceedWithToken(chain, it)
                        }
                    }

                    // Any exception yields null and the 401 path continues. Only non-retryable
                    // errors also log the user out.
                    val tokenResponse: TokenResponseV3? = try {
                        repository.refreshToken()
                    } catch (e: Exception) {
                        crashlytics.logSessionError(e, sessionManager)

                        e.printStackTrace()

                        if (e.isNonRetryableError()) {
                            logout()
                        }

                        null
                    }

                    if (tokenResponse != null) {
                        // Closed because the request is about to be repeated on the same chain.
                        response.close()
                        response = proceedWithToken(chain, tokenResponse.accessToken)
                    }
                } finally {
                    // Released in finally, so the early returns and exceptions inside the block
                    // also unlock.
                    refreshLock.unlock()
                }
            }
            return response
        } else {
            return chain.proceed(chain.request())
        }
    }

    /**
     * A retry that is still 401 logs the user out. The retried response is returned either way.
     */
    private fun proceedWithToken(chain: Interceptor.Chain, newAccessToken: String): Response {
        return proceedChainWithFreshAuthUseCase.proceed(chain, newAccessToken).apply {
            if (isUnauthorized(this)) {
                logout()
            }
        }
    }

    private fun isUnauthorized(response: Response): Boolean {
        return response.code == 401
    }

    /**
     * Blocks the calling network thread until logout finishes. The directions are built on the
     * main thread, and the callers here ignore them.
     */
    private fun logout(): NavDirections = runBlocking {
        logoutUseCase.logout()

        return@runBlocking withContext(Dispatchers.Main) {
            NavigationActions.logoutDirections()
        }
    }

    /**
     * OAuth2 and asset-prev requests bypass 401 handling completely.
     */
    private fun shouldRefreshToken(chain: Interceptor.Chain): Boolean {
        return !chain.isOAuth2Request() && !chain.isAssetPrevRequest()
    }
}
