package com.lornelix.core.ui.login.data

import com.lornelix.core.api.login.AuthRepositoryV3
import com.lornelix.core.api.login.SessionApi
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Cookies
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.Credentials
import com.lornelix.core.model.user.TFA
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.login.api.AccountApi
import com.lornelix.core.use_case.api.auth.SwitchAccountUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Outcome
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * The server side of the older login flow. The password is checked with the token endpoint
 * (password grant), whose session then gets its legacy cookie; the user, account, second factor
 * and password reset go through the legacy calls of [api].
 */
class UserDataRepository @JvmOverloads constructor(
    private val api: AccountApi,
    private val sessionApi: SessionApi = AuthRepositoryV3()
) {

    /**
     * Opens a session for [credentials]. The password grant asks for no second factor, so the
     * session needs none: the list of TFA methods to choose from is empty.
     */
    fun authenticate(credentials: Credentials): Single<Array<TFA>> = Single.fromCallable {
        val token = sessionApi.getToken(credentials.email, credentials.password).blockingFirst()
        SessionManager.accessTokenV3 = token.accessToken
        SessionManager.refreshTokenV3 = token.refreshToken
        val host = token.httpsBaseUrl?.hostname ?: SessionManager.environment.host
        SessionManager.hostV3 = host
        CoreHolder.getInstance().setBaseUrl2(host)
        val cookieResponse = sessionApi.getSessionCookie().blockingFirst()
        if (!cookieResponse.isSuccessful) throw IllegalStateException("Fetching the session cookie failed: ${cookieResponse.code()}")
        Cookies.saveCookiesFromNetworkResponse(cookieResponse)
        emptyArray<TFA>()
    }.subscribeOn(Schedulers.io())

    /**
     * The user of the session, once [tfa] (when one was asked) carries the code the user received.
     */
    fun authorize(tfa: TFA?): Single<User> = (tfa?.let { api.login.authorizeTfa(it.name, it.code) } ?: Completable.complete())
        .andThen(Single.defer { api.getUser() })
        .subscribeOn(Schedulers.io())

    fun requestTFACode(tfa: TFA): Completable = api.login.requestTfaCode(tfa.name, tfa.value).subscribeOn(Schedulers.io())

    fun requestResetToken(email: String): Completable = api.login.requestResetToken(email).subscribeOn(Schedulers.io())

    fun checkResetToken(resetToken: String): Completable = api.login.checkResetToken(resetToken).subscribeOn(Schedulers.io())

    fun resetPassword(resetToken: String, password: String): Single<User> =
        api.login.resetPassword(resetToken, password).subscribeOn(Schedulers.io())

    fun fetchUser(userId: String): Single<User> = api.login.getUser(userId).subscribeOn(Schedulers.io())

    fun getAccount(accountId: String): Single<AccountResponse> = api.getAccount(accountId).subscribeOn(Schedulers.io())

    /**
     * Moves the session to [accountId], or back to the user's own account for null.
     */
    fun switchAccount(accountId: String?): Completable = Completable.fromAction {
        val outcome = runBlocking { SwitchAccountUseCase()(accountId) }
        if (outcome is Outcome.Failure) throw outcome.error ?: IllegalStateException("Switching the account failed")
    }.subscribeOn(Schedulers.io())
}
