/*
 * Refreshes the session's access and refresh tokens, then resynchronises cookies, user, account
 * and capability data in the shared session manager. refreshToken reads the access token once
 * before taking a ReentrantLock and again inside it. Only a caller that sees the token unchanged,
 * or null, calls the refresh endpoint. That caller stores the new tokens, saves cookies, and then
 * waits in runBlocking for five refresher functions started as async jobs. The refreshers swallow
 * their own exceptions, so a failed data fetch never fails the token refresh, while the fetch
 * helpers retry each network call three times.
 */
package com.lornelix.core.api.login

import com.lornelix.core.api.UserAccountApi
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Cookies
import com.lornelix.core.model.OauthErrorV3
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.auth.TokenResponseV3
import com.lornelix.core.model.user.User
import com.lornelix.core.network.LoggingClientFactory
import com.lornelix.core.network.v3.RefreshApiClient
import com.lornelix.core.use_case.api.accounts.GetAccountCapabilitiesUseCase
import com.lornelix.core.use_case.api.accounts.UpdateSessionAccountUseCase
import com.lornelix.core.use_case.api.users.GetSessionUserUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.UseCaseResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Every collaborator has a default built from RefreshApiClient or CoreHolder, so passing one
 * argument replaces only that dependency.
 */
class RefreshTokenRepositoryV3(
  private val loginApi: LoginApi = RefreshApiClient.retrofit.create(LoginApi::class.java),
  vmsRetrofitClient: Retrofit = CoreHolder.getInstance().networkManager.getOrCreateRetrofit(
    LoggingClientFactory().clientBuilder.build(),
  ),
  private val getSessionUser: GetSessionUserUseCase = GetSessionUserUseCase(RefreshApiClient.retrofit),
  private val updateSessionAccount: UpdateSessionAccountUseCase = UpdateSessionAccountUseCase(
    RefreshApiClient.retrofit,
  ),
  private val getAccountCapabilities: GetAccountCapabilitiesUseCase = GetAccountCapabilitiesUseCase(
    RefreshApiClient.retrofit,
  ),
  private val accountApi: UserAccountApi = vmsRetrofitClient.create(UserAccountApi::class.java),
  private val sessionManager: SessionManager = SessionManager,
) : TokenRefresher {

  /**
   * Serialises refreshes only among callers of this instance; another instance has its own lock.
   */
  private val lock = ReentrantLock()

  /**
   * Throws VMSErrorV3 straight away on a 400 or 401, and TokenRefreshException when all three
   * attempts fail or a success has no body.
   */
  override fun refreshToken(): TokenResponseV3 {
    // Read outside the lock so a later change proves another thread refreshed meanwhile: if A and
    // B both read t1 and A stores t2, B sees t2 and returns it without a second call.
    val tokenBeforeLock = sessionManager.accessTokenV3
    lock.withLock {
      val tokenInLockBlock = sessionManager.accessTokenV3

      // Only refresh if that's not working on another thread to refresh
      if (tokenInLockBlock == null || tokenBeforeLock == tokenInLockBlock) {
        val latestRefreshToken = sessionManager.refreshTokenV3
        val tokenResponse = fetchTokenResponse(latestRefreshToken) ?: throw TokenRefreshException()

        // Tokens are stored before the cookie fetch, so a cookie failure still leaves the new
        // tokens saved.
        sessionManager.accessTokenV3 = tokenResponse.accessToken
        sessionManager.refreshTokenV3 = tokenResponse.refreshToken

        val cookiesResponse = fetchCookiesResponse()
          ?: throw NullPointerException("Fetching old cookies failed 3 times")
        Cookies.saveCookiesFromNetworkResponse(cookiesResponse)

        // Try update the user session, account & capabilities data
        runBlocking {
          // Each function catches its own exceptions, so awaitAll returns once all five have
          // finished and never rethrows from them.
          listOf(
            ::refreshUser,
            ::refreshUserV3,
            ::refreshAccount,
            ::refreshAccountV3,
            ::refreshAccountCapabilities,
          ).map { fetchDataFunction ->
            async { fetchDataFunction() }
          }.awaitAll()
        }
        return tokenResponse
      } else {
        // tokenInLockBlock cannot be null here, since null takes the refresh branch.
        return TokenResponseV3(tokenInLockBlock, sessionManager.refreshTokenV3)
      }
    }
  }

  /**
   * userV3 keeps its old value when the use case returns null or throws.
   */
  private fun refreshUserV3() = try {
    runBlocking {
      getSessionUser()?.let {
        sessionManager.userV3 = it
      }
    }
  } catch (_: Exception) {
    Unit
  }

  private fun refreshUser() = try {
    var result: Response<User>? = null
    // 0..2L gives three attempts with sleeps of 0, 100 and 200 ms; the sleep also runs after the
    // last failure, and a failed response's null body stores nothing.
    for (i in 0..2L) {
      result = accountApi.getUserCall().execute()
      if (result.isSuccessful) {
        break
      } else {
        assert(result != null)
        Thread.sleep(100 * i) // Backoff before retrying
      }
    }
    result?.body()?.let { sessionManager.user = it }
  } catch (_: Exception) {
  }

  private fun refreshAccount() = try {
    // Skipped entirely when there is no user or no active account id.
    sessionManager.user?.activeAccountId?.let { accountId ->
      var result: Response<AccountResponse>? = null
      for (i in 0..2L) {
        result = accountApi.getAccountCall(accountId).execute()
        if (result.isSuccessful) {
          break
        } else {
          assert(result != null)
          Thread.sleep(100 * i) // Backoff before retrying
        }
      }
      result?.body()?.let { sessionManager.account = it }
    }
  } catch (_: Exception) {
  }

  private fun refreshAccountV3() = try {
    runBlocking {
      updateSessionAccount.updateSessionAccount()
    }
  } catch (_: Exception) {
  }

  private fun refreshAccountCapabilities() = try {
    runBlocking {
      val resp = getAccountCapabilities.invoke()
      if (resp is UseCaseResult.Success) {
        // copy replaces only capabilities; any non-success result leaves the session untouched.
        sessionManager.accountSession = sessionManager.accountSession.copy(
          capabilities = resp.data,
        )
        Unit
      } else {
        null
      }
    }
  } catch (_: Exception) {
  }

  private fun fetchTokenResponse(refreshToken: String?): TokenResponseV3? {
    for (i in 0..2L) {
      // Statuses other than 400 and 401 are logged to Crashlytics and retried; after the third
      // failure null is returned for the caller to turn into TokenRefreshException.
      val response = loginApi.refreshToken(grantType = "refresh_token", refreshToken = refreshToken).execute()
      if (response.isSuccessful) {
        return response.body()
      } else {
        val error = response.parseVmsError()
        // Error code is not supposed to retry when refreshing
        if (response.raw().code in nonRetryableStatusCodes) {
          throw error
        }
        FirebaseCrashlytics.getInstance().recordException(error)
        Thread.sleep(100 * i) // Backoff before retrying
      }
    }
    return null
  }

  private fun fetchCookiesResponse(): Response<ResponseBody>? {
    for (i in 0..2L) {
      val response = loginApi.getOldCookie().execute()
      if (response.isSuccessful) {
        return response
      } else {
        Thread.sleep(100 * i) // Backoff before retrying
      }
    }
    return null
  }

  private fun Response<*>.parseVmsError(): VMSErrorV3 {
    // Uses the error field of the JSON body, falling back to the HTTP reason phrase when the body
    // is missing, unparsable or has no error. A 401 with error invalid_grant becomes "401
    // invalid_grant".
    val error = errorBody()?.string()?.let { json ->
      runCatching { Gson().fromJson(json, OauthErrorV3::class.java) }.getOrNull()
    }?.error ?: raw().message
    return VMSErrorV3(raw().code, generalMessage = "${raw().code} $error")
  }

  private companion object {
    private val nonRetryableStatusCodes = listOf(400, 401)
  }
}
