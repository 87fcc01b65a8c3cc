package com.lornelix.core.ui.login.coordinator

import com.lornelix.core.cache.AccountCache
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.Credentials
import com.lornelix.core.model.user.TFA
import com.lornelix.core.model.user.User
import com.lornelix.core.preferences.PreferencesHelper
import com.lornelix.core.ui.login.api.AccountApi
import com.lornelix.core.ui.login.data.UserDataRepository
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The user's data for the older login flow: the session, the saved credentials, the account.
 */
interface UserDataCoordinator {

    /** The second-factor methods to choose from; empty when the session needs none. */
    fun authenticate(credentials: Credentials): Single<Array<TFA>>

    fun authorize(tfa: TFA?): Single<User>

    fun requestTFACode(tfa: TFA): Completable

    fun requestResetToken(email: String): Completable

    fun checkResetToken(resetToken: String): Completable

    fun resetPassword(resetToken: String, password: String): Single<User>

    fun fetchUser(userId: String): Single<User>

    fun getAccount(accountId: String): Single<AccountResponse>

    fun switchAccount(accountId: String?): Completable

    /** Empty when no credentials are saved. */
    fun getSavedCredentials(): Maybe<Credentials>

    fun logout()

    companion object {
        operator fun invoke(accountApi: AccountApi, accountCache: AccountCache): UserDataCoordinator =
            UserDataCoordinatorImpl(UserDataRepository(accountApi), PreferencesHelper(), accountCache)
    }
}
