/*
 * Keeps one user's login for the app. The email lives in a private SharedPreferences file and the
 * password in the Android AccountManager, under an account named by that email. When the object is
 * built, the account matching the saved email becomes the current one. saveAccount and
 * removeAccount update both stores, and getCredentials rebuilds the pair from them.
 */
package com.lornelix.core.data_manager

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle

import com.lornelix.core.model.user.Credentials
import com.lornelix.hanwha.android.R

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import com.lornelix.core.util.CoreHolder

class AccountHandler private constructor(context: Context) : AbstractAccountAuthenticator(context) {
    companion object {
        const val PREFS_SUFFIX = ".sharedpreferences"
        const val EMAIL_KEY = "email"

        /**
         * Built on first access from the application context, so CoreHolder must already hold the
         * application by then.
         */
        val instance: AccountHandler by lazy {
            AccountHandler(CoreHolder.getInstance().application.applicationContext)
        }
    }

    val accountType: String = context.getString(R.string.account_type)
    /**
     * The file name is the account type plus the suffix, so each account type gets its own
     * preferences file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(context.getString(R.string.account_type) + PREFS_SUFFIX, Context.MODE_PRIVATE)
    val accountManager: AccountManager = AccountManager.get(context)

    /**
     * Read only once, at construction, so later additions or removals in AccountManager are not
     * seen here.
     */
    val accounts: Array<Account> = accountManager.getAccountsByType(accountType)

    /**
     * Must stay below prefs and accounts, because Kotlin initializes properties in order and
     * retrieveAccount reads both.
     */
    var account: Account? = retrieveAccount()

    /**
     * A missing key reads as an empty string, and writes go through apply, which saves
     * asynchronously.
     */
    private var email: String
        get() = prefs.getString(EMAIL_KEY, "") ?: ""
        set(value) = prefs.edit().putString(EMAIL_KEY, value).apply()

    // Finds the stored account whose name matches the saved email, ignoring case.
    private fun retrieveAccount(): Account? {
        for (acc in accounts) {
            if (acc.name.equals(email, ignoreCase = true))
                return acc
        }
        return null
    }

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle = TODO("not implemented")

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle =
        TODO("not implemented")

    override fun getAuthTokenLabel(authTokenType: String?): String =
        TODO("not implemented")

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle =
        TODO("not implemented")

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ): Bundle =
        TODO("not implemented")

    override fun editProperties(
        response: AccountAuthenticatorResponse?,
        accountType: String?
    ): Bundle =
        TODO("not implemented")

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle =
        TODO("not implemented")

    fun getCredentials(): Credentials? {
        // An empty saved email counts as signed out, even while an account object is still held.
        if (account == null || email == "")
            return null

        return try {
            // A missing password gives null rather than Credentials with an empty password.
            val password = accountManager.getPassword(account) ?: return null

            Credentials(email, password)
        } catch (e: SecurityException) {
            e.printStackTrace()
            Firebase.crashlytics.recordException(e)
            null
        }
    }

    fun removeAccount() {
        // The email is cleared even when no account is held.
        email = ""
        account?.also {
            accountManager.clearPassword(it)

            // removeAccountExplicitly needs API 22; older versions use removeAccount without a
            // callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                accountManager.removeAccountExplicitly(account)
            } else {
                accountManager.removeAccount(account, null, null)
            }

            account = null
        }
    }

    fun saveAccount(email: String, password: String) {
        account.also {
            // If the held account already has this email, only its password is replaced.
            // Otherwise, for example when switching from one email to another, a new account is
            // added and the previous one stays in AccountManager.
            if (it != null && this.email == email) {
                accountManager.setPassword(it, password)
            } else {
                this.email = email
                val newAccount = Account(email, accountType)
                this.account = newAccount
                accountManager.addAccountExplicitly(newAccount, password, null)
            }
        }
    }
}
