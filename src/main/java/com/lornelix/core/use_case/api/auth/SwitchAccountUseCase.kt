package com.lornelix.core.use_case.api.auth

import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.api.login.AuthRepositoryV3
import com.lornelix.core.api.login.SessionApi
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Cookies
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.accounts.AccountSession
import com.lornelix.core.model.auth.ClientSettings
import com.lornelix.core.model.reseller.SwitchAccountResponse
import com.lornelix.core.model.users.User
import com.lornelix.core.use_case.api.accounts.UpdateAccountSessionUseCase
import com.lornelix.core.use_case.api.users.GetSessionUserUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * UseCase to switch between different account sessions.
 *
 * This class handles the process of switching the active session to a different account.
 * It fetches necessary user information, updates the session, and stores relevant data.
 *
 * @param vmsRetrofitClient The client to interact with VMS accounts.
 * @param loginRepository The repository used for login and session requests.
 * @param dispatcher The dispatcher to run the coroutine on.
 */
class SwitchAccountUseCase(
    private val vmsRetrofitClient: VMSAccountAPIClient = VMSAccountAPIClient(CoreHolder.getInstance().networkManager),
    private val loginRepository: SessionApi = AuthRepositoryV3(),
    private val getSessionUserUseCase: GetSessionUserUseCase = GetSessionUserUseCase(),
    private val updateAccountSession: UpdateAccountSessionUseCase = UpdateAccountSessionUseCase(),
    private val sessionManager: SessionManager = SessionManager,
    private val cookies: Cookies.Companion = Cookies.Companion,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Switches the account session to the given account ID.
     *
     * @param accountId The ID of the account to switch to.
     * @return The result of the session switch.
     */
    suspend operator fun invoke(accountId: String?): Outcome<Exception?> {
        // Snapshot taken before any session field changes, so the catch block can put back the
        // previous state if any step fails.
        val fallbackSession = FallbackSession(sessionManager)
        val fallbackAccount = sessionManager.account
        val fallbackCookies = sessionManager.cookies
        try {
            withContext(dispatcher) {
                // A non-null id marks the session as master; a null id clears the flag.
                sessionManager.isMasterAccount = accountId != null
                // blockingGet blocks the calling thread, which is why all steps run on the
                // injected dispatcher (IO by default).
                val loginResponse: SwitchAccountResponse = loginRepository.switchAccount(accountId).blockingFirst()
                sessionManager.accessTokenV3 = loginResponse.accessToken
                // Host is cleared until the new account's client settings supply it, so no host
                // from the previous account is kept.
                sessionManager.hostV3 = null
                val clientSettings: ClientSettings = loginRepository.getClientSettings().blockingFirst()
                sessionManager.hostV3 = clientSettings.httpsBaseUrl.hostname
                val cookieResponse: Response<ResponseBody> = loginRepository.getSessionCookie().blockingFirst()
                cookies.saveCookiesFromNetworkResponse(cookieResponse)
                // These three fetches run concurrently. awaitAll throws on the first failure and
                // cancels the others, which leads to the rollback below.
                listOf(
                    async {
                        val user: com.lornelix.core.model.user.User = vmsRetrofitClient.getUser().blockingGet()
                        sessionManager.user = user
                        user.ownerAccountId?.let { accountIdUser ->
                            if (accountId != null) {
                                // When an id is given, account details are fetched only for a user
                                // whose isMaster is 1. With a null id, they are fetched whenever
                                // ownerAccountId is present.
                                if (user.isMaster == 1) {
                                    val accountDetails: AccountResponse = vmsRetrofitClient.getAccount(accountIdUser).blockingGet()
                                    sessionManager.account = accountDetails
                                }
                            } else {
                                val accountDetails: AccountResponse = vmsRetrofitClient.getAccount(accountIdUser).blockingGet()
                                sessionManager.account = accountDetails
                            }
                        }
                    },
                    async { sessionManager.userV3 = getSessionUserUseCase() },
                    async { updateAccountSession().also { result -> if (result is Outcome.Failure) throw result.error } }
                ).awaitAll()
                // The withContext result is discarded; success is returned below.
                Outcome.Idle
            }
        } catch (e: Exception) {
            // Fields written during the attempt are reset from the snapshot before the error is
            // returned.
            restoreSession(fallbackSession)
            sessionManager.account = fallbackAccount
            sessionManager.cookies = fallbackCookies
            return Outcome.Failure(e)
        }
        return Outcome.Idle
    }

    /**
     * Restores the session to the fallback state.
     *
     * @param fallbackSession The fallback session data to restore.
     */
    fun restoreSession(fallbackSession: FallbackSession) {
        sessionManager.isMasterAccount = fallbackSession.isMasterAccount
        sessionManager.accessTokenV3 = fallbackSession.accessTokenV3
        sessionManager.hostV3 = fallbackSession.hostV3
        sessionManager.userV3 = fallbackSession.userV3
        sessionManager.user = fallbackSession.user
        sessionManager.accountSession = fallbackSession.accountSession
    }

    /**
     * Class representing the fallback session data.
     */
    data class FallbackSession(
        val isMasterAccount: Boolean,
        val accessTokenV3: String?,
        val hostV3: String?,
        val userV3: User?,
        val user: com.lornelix.core.model.user.User?,
        val accountSession: AccountSession
    ) {
        /**
         * Copies the current SessionManager values at construction time.
         */
        constructor(sessionManager: SessionManager) : this(
            sessionManager.isMasterAccount,
            sessionManager.accessTokenV3,
            sessionManager.hostV3,
            sessionManager.userV3,
            sessionManager.user,
            sessionManager.accountSession
        )
    }
}
