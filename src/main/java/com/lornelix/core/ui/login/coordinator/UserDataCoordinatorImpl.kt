/*
 * Wraps UserDataRepository with local state. Most methods pass straight through, while
 * authenticate, getAccount, getSavedCredentials and logout also read or change the saved
 * credentials, the account cache or the session.
 */
package com.lornelix.core.ui.login.coordinator

import com.lornelix.core.cache.AccountCache
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.Credentials
import com.lornelix.core.model.user.TFA
import com.lornelix.core.model.user.User
import com.lornelix.core.preferences.PreferencesHelper
import com.lornelix.core.ui.login.data.UserDataRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Credentials that opened a session are saved for the next auto-login (a demo login is not);
 * accounts are served from [accountCache] once fetched.
 */
class UserDataCoordinatorImpl @JvmOverloads constructor(
    private val repository: UserDataRepository,
    private val preferences: PreferencesHelper,
    private val accountCache: AccountCache = AccountCache()
) : UserDataCoordinator {

    /**
     * The credentials are saved in doOnSuccess, only after the session opened, so a wrong password
     * never replaces the saved ones. The repository's Single is cold, so each subscription logs in
     * again.
     */
    override fun authenticate(credentials: Credentials): Single<Array<TFA>> =
        repository.authenticate(credentials)
            .doOnSuccess { if (!credentials.isDemoAccount) preferences.saveCredentials(credentials) }

    override fun authorize(tfa: TFA?): Single<User> = repository.authorize(tfa)

    override fun requestTFACode(tfa: TFA): Completable = repository.requestTFACode(tfa)

    override fun requestResetToken(email: String): Completable = repository.requestResetToken(email)

    override fun checkResetToken(resetToken: String): Completable = repository.checkResetToken(resetToken)

    override fun resetPassword(resetToken: String, password: String): Single<User> =
        repository.resetPassword(resetToken, password)

    override fun fetchUser(userId: String): Single<User> = repository.fetchUser(userId)

    /**
     * The cache is checked when getAccount is called, not on subscription. A hit gives a ready
     * Single; a miss gives a server call that stores the reply on success. Two calls made before
     * the first reply arrives both go to the server.
     */
    override fun getAccount(accountId: String): Single<AccountResponse> =
        accountCache.get(accountId)?.let { Single.just(it) }
            ?: repository.getAccount(accountId).doOnSuccess { accountCache.put(it) }

    override fun switchAccount(accountId: String?): Completable = repository.switchAccount(accountId)

    /**
     * The preferences are read only on subscription, and fromCallable turns a null from
     * getCredentials into an empty Maybe.
     */
    override fun getSavedCredentials(): Maybe<Credentials> = Maybe.fromCallable { preferences.getCredentials() }

    /**
     * Clears local state before the session ends: first the saved credentials, then the cached
     * accounts.
     */
    override fun logout() {
        preferences.saveCredentials(null)
        accountCache.clear()
        // Done before returning, as the caller expects; the database part runs off the main thread.
        runBlocking(Dispatchers.IO) { SessionManager.logout() }
    }
}
