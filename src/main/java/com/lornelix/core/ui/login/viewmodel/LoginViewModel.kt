package com.lornelix.core.ui.login.viewmodel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.api.login.AuthRepositoryV3
import com.lornelix.core.api.login.SessionApi
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Cookies
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.auth.TokenResponseV3
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.login.LoginUrls
import com.lornelix.core.ui.login.view.RevokeSessionArgs
import com.lornelix.core.use_case.api.accounts.UpdateAccountSessionUseCase
import com.lornelix.core.use_case.api.accounts.UpdateSessionAccountUseCase
import com.lornelix.core.use_case.api.users.GetSessionUserUseCase
import com.lornelix.core.use_case.core.RevokeSessionUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.UseCaseResult
import com.lornelix.core.util.notifications.NotificationRepository
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import java.util.Locale

/**
 * Drives the login screen one step at a time: each call moves [state] on, and [LoginFragment]
 * answers each state with the next call (token -> cookies -> account capabilities -> push token /
 * biometric question -> user -> account -> v3 user -> session account -> logged in).
 */
class LoginViewModel @JvmOverloads constructor(
    private val authorizationService: AuthorizationService,
    private val sessionApi: SessionApi = AuthRepositoryV3(),
    private val updateAccountSession: UpdateAccountSessionUseCase = UpdateAccountSessionUseCase(),
    private val updateSessionAccount: UpdateSessionAccountUseCase = UpdateSessionAccountUseCase(),
    private val getSessionUser: GetSessionUserUseCase = GetSessionUserUseCase(),
    private val revokeSessionUseCase: RevokeSessionUseCase = RevokeSessionUseCase(),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val mutableState = MutableStateFlow<LoginState>(LoginState.Idle)
    val state: StateFlow<LoginState> = mutableState.asStateFlow()

    /**
     * Starts the OpenID Connect authorization-code flow on the environment's login host. The intent
     * is handed to the fragment, which starts the browser; without a browser the state says so.
     */
    fun login() {
        // The environment's base URL: https and its login host, or the address it is pointed at.
        val base = sessionManager.environment.baseUrl.trimEnd('/')
        val configuration = AuthorizationServiceConfiguration(
            Uri.parse(base + LoginUrls.AUTHORIZE_PATH),
            Uri.parse(base + LoginUrls.TOKEN_PATH)
        )
        val context = CoreHolder.getInstance().application
        val request = AuthorizationRequest.Builder(
            configuration,
            context.getString(R.string.oauth_client_id),
            ResponseTypeValues.CODE,
            Uri.parse(context.getString(R.string.oauth_redirect_uri))
        ).build()
        mutableState.value = try {
            LoginState.AuthorizationRequested(authorizationService.getAuthorizationRequestIntent(request))
        } catch (e: ActivityNotFoundException) {
            LoginState.BrowserNotFound
        }
    }

    /**
     * The browser's answer: the authorization code is exchanged for tokens at the token endpoint.
     */
    fun onActivityResult(result: ActivityResult) {
        val data = result.data
        val response = data?.let { AuthorizationResponse.fromIntent(it) }
        if (response == null) {
            mutableState.value = LoginState.Error(data?.let { AuthorizationException.fromIntent(it) })
            return
        }
        mutableState.value = LoginState.Loading
        authorizationService.performTokenRequest(response.createTokenExchangeRequest()) { token, exception ->
            val accessToken = token?.accessToken
            mutableState.value = if (accessToken != null) {
                LoginState.Authorized(accessToken, token?.refreshToken, sessionManager.environment.host)
            } else {
                LoginState.Error(exception)
            }
        }
    }

    /**
     * Password grant, used by the demo account and the automation accounts.
     */
    fun authorizeWithPassword(username: String, password: String): Job = authorize {
        sessionApi.getToken(username, password).blockingFirst()
    }

    /**
     * A legacy auth key typed into the debug field: it is set as the session cookie and exchanged
     * for a token (cookie grant).
     */
    fun onAuthKeyProvided(authKey: String): Job = authorize {
        Cookies.updateCookies(authKey)
        sessionApi.getSessionToken().blockingFirst()
    }

    fun fetchCookies(): Job = step {
        val response = sessionApi.getSessionCookie().blockingFirst()
        if (!response.isSuccessful) throw IllegalStateException("Fetching the session cookie failed: ${response.code()}")
        Cookies.saveCookiesFromNetworkResponse(response)
        LoginState.CookiesFetched
    }

    /**
     * Stores the account of the session together with its capabilities.
     */
    fun fetchAccountCapabilities(): Job = step {
        val outcome = updateAccountSession()
        if (outcome is Outcome.Failure) throw outcome.error
        LoginState.CapabilitiesFetched
    }

    /**
     * Registers the push token of this device for the new session. A failure does not stop the
     * login; it travels with the state to be reported.
     */
    fun loginWithToken(fcmToken: String): Job = step {
        val language = Locale.getDefault().language + "_" + Locale.getDefault().country
        val error = try {
            NotificationRepository(CoreHolder.getInstance().networkManager)
                .registerDevice(fcmToken, language, APP_VERSION)
                .blockingAwait()
            null
        } catch (e: Exception) {
            e
        }
        LoginState.FirebaseTokenRegistered(fcmToken, error)
    }

    /**
     * Goes on with the stored session once the biometric question is answered (or not asked):
     * the user of the session is fetched.
     */
    fun reset(): Job = step {
        val user: User = accountClient().getUser().blockingGet()
        LoginState.UserFetched(user)
    }

    fun fetchAccount(accountId: String) {
        step {
            val account: AccountResponse = accountClient().getAccount(accountId).blockingGet()
            LoginState.AccountFetched(account)
        }
    }

    fun fetchAccountV3(): Job = step {
        val userV3 = getSessionUser() ?: throw IllegalStateException("No session user")
        LoginState.UserV3Fetched(userV3)
    }

    fun refreshAccount(): Job = step {
        val result = updateSessionAccount.updateSessionAccount()
        if (result is UseCaseResult.Error) throw result.error
        LoginState.LoggedIn
    }

    /**
     * A session handed over on logout (More menu, layouts home) is revoked from here.
     */
    fun beginRevoke(args: RevokeSessionArgs) {
        mutableState.value = LoginState.RevokeSession(args)
    }

    /**
     * Unregisters the push token and revokes both tokens of the old session; the screen is idle
     * again afterwards, whatever the server answered.
     */
    fun revokeSession(args: RevokeSessionArgs): Job = viewModelScope.launch {
        mutableState.value = LoginState.Loading
        try {
            revokeSessionUseCase(args)
        } catch (e: Exception) {
            // The session is already gone on this device.
        }
        mutableState.value = LoginState.Idle
    }

    /**
     * Legacy (cookie) client on the base URL of the current session host.
     */
    private fun accountClient() = VMSAccountAPIClient(CoreHolder.getInstance().networkManager)

    private fun authorize(fetchToken: () -> TokenResponseV3): Job = step {
        val token = fetchToken()
        LoginState.Authorized(
            token.accessToken,
            token.refreshToken,
            token.httpsBaseUrl?.hostname ?: sessionManager.environment.host
        )
    }

    /**
     * Shows loading, runs the request off the main thread and sets the state it returns; any
     * failure becomes [LoginState.Error].
     */
    private fun step(block: suspend () -> LoginState): Job = viewModelScope.launch {
        mutableState.value = LoginState.Loading
        mutableState.value = try {
            withContext(dispatcher) { block() }
        } catch (e: Exception) {
            LoginState.Error(e)
        }
    }

    sealed class LoginState {
        object Idle : LoginState()
        object Loading : LoginState()
        data class AuthorizationRequested(val intent: Intent) : LoginState()
        object BrowserNotFound : LoginState()
        data class Authorized(val accessToken: String, val refreshToken: String?, val host: String) : LoginState()
        object CookiesFetched : LoginState()
        object CapabilitiesFetched : LoginState()
        data class FirebaseTokenRegistered(val firebaseToken: String, val error: Exception?) : LoginState()
        data class UserFetched(val user: User) : LoginState()
        data class AccountFetched(val account: AccountResponse) : LoginState()
        data class UserV3Fetched(val userV3: com.lornelix.core.model.users.User) : LoginState()
        object LoggedIn : LoginState()
        data class RevokeSession(val args: RevokeSessionArgs) : LoginState()
        data class Error(val error: Throwable?) : LoginState()
    }

    private companion object {
        /** The version the app reports with its push token (as MyFirebaseMessagingService does). */
        const val APP_VERSION = "9.8.0"
    }
}
