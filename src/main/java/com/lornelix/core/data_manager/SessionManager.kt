/*
 * Keeps the app's session and preference state as typed properties, each backed by one string key
 * in a key store. Every getter and setter goes through read or write, which hand the key, the
 * target class and the shared store map to KeyStoreManager. Getters of non-null properties fall
 * back to a default such as false, a new empty object or a fixed enum entry when the key is
 * absent. logout resets the login-bound keys, then clears the local database and sends the
 * responder widget an update broadcast. Device-level settings such as appearance, environment,
 * tutorials, auto-lock and the FCM token are left untouched.
 */
package com.lornelix.core.data_manager

import android.content.Context
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.Cookies
import com.lornelix.core.model.SortConfig
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.accounts.AccountSession
import com.lornelix.core.model.accounts.ResourceCounts
import com.lornelix.core.model.profile.AppearanceMode
import com.lornelix.core.model.sales_assistant.FavoriteDocuments
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.login.Environment
import com.lornelix.core.util.AccessRights
import com.lornelix.core.util.KeyStoreManager
import com.lornelix.core.widget.ResponderWidget
import kotlinx.coroutines.runBlocking
import unnamed.PendingDownloadsCache

object SessionManager {
    private const val TAG = "SessionManager"
    /**
     * lateinit, so touching any property before init throws UninitializedPropertyAccessException,
     * because read and write pass this context on.
     */
    private lateinit var applicationContext: Context
    /**
     * Passed by reference to every KeyStoreManager call, so all keys share one map for the life of
     * the process.
     */
    private val store = mutableMapOf<String, Any?>()

    fun init(applicationContext: Context) {
        // The object holds this reference for the whole process.
        this.applicationContext = applicationContext
    }

    // Values are read and written synchronously through the key store, using the in-memory map as cache
    fun <T> read(key: String, clazz: Class<T>): T? = runBlocking {
        // runBlocking turns the suspending lookup into a plain return, so even a simple getter
        // stalls its caller, main thread included, until the value is available.
        KeyStoreManager.getValue(applicationContext, key, clazz, store)
    }

    fun <T> write(key: String, value: T) {
        runBlocking {
            // A null value is handed to putValue like any other; logout relies on this to clear
            // the nullable keys.
            KeyStoreManager.putValue(applicationContext, key, value, store)
        }
    }

    /**
     * Declared suspend, so it needs a coroutine to be called, yet each step below goes through the
     * blocking write.
     */
    suspend fun logout() {
        cookies = null
        user = null
        userV3 = null
        account = null
        accessTokenV3 = null
        refreshTokenV3 = null
        hostV3 = null
        // Flags are written as false rather than removed, which reads the same as an absent key
        // because their getters default to false.
        isMasterAccount = false
        isLoggedIn = false
        isBiometricEnabled = false
        resourceCounts = null
        // A fresh empty cache and, below, a default AccountSession are stored: the same values
        // their getters return for a missing key.
        pendingDownloadsCache = PendingDownloadsCache()
        hasBridgeAttached = false
        accountSession = AccountSession()
        savedSortConfig = null
        VMSDatabase.getInstance(applicationContext).clearAllTables()
        // Sent last, so by the time the widget is asked to refresh, isLoggedIn is already false
        // and the local tables are empty.
        ResponderWidget.sendUpdateBroadcast(applicationContext)
    }

    var isAutoLock: Boolean
        get() = read("autoLock", Boolean::class.java) ?: false
        set(value) = write("autoLock", value)

    var isBiometricEnabled: Boolean
        get() = read("biometricEnabled", Boolean::class.java) ?: false
        set(value) = write("biometricEnabled", value)

    var cookies: Cookies?
        get() = read("cookies", Cookies::class.java)
        set(value) = write("cookies", value)

    var accessTokenV3: String?
        get() = read("accessTokenV3", String::class.java)
        set(value) = write("accessTokenV3", value)

    var isWifiOnly: Boolean
        get() = read("wifiOnly", Boolean::class.java) ?: false
        set(value) = write("wifiOnly", value)

    var user: User?
        get() = read("user", User::class.java)
        set(value) = write("user", value)

    var userV3: com.lornelix.core.model.users.User?
        get() = read("userV3", com.lornelix.core.model.users.User::class.java)
        set(value) = write("userV3", value)

    var account: AccountResponse?
        get() = read("account", AccountResponse::class.java)
        set(value) = write("account", value)

    /**
     * Never null: with no stored value each read builds a new AccountSession that is not written
     * back, so two reads give distinct objects until a value is set.
     */
    var accountSession: AccountSession
        get() = read("accountSession", AccountSession::class.java) ?: AccountSession()
        set(value) = write("accountSession", value)

    var appearanceMode: AppearanceMode
        get() = read("appearanceMode", AppearanceMode::class.java) ?: AppearanceMode.SYSTEM
        set(value) = write("appearanceMode", value)

    /**
     * Defaults to PRODUCTION and is not reset by logout, so a chosen environment survives signing
     * out.
     */
    var environment: Environment
        get() = read("environment", Environment::class.java) ?: Environment.PRODUCTION
        set(value) = write("environment", value)

    var favoriteDocuments: FavoriteDocuments
        get() = read("favoriteDocuments", FavoriteDocuments::class.java) ?: FavoriteDocuments()
        set(value) = write("favoriteDocuments", value)

    var fcmToken: String?
        get() = read("fcmToken", String::class.java)
        set(value) = write("fcmToken", value)

    var hasBridgeAttached: Boolean
        get() = read("hasBridgeAttached", Boolean::class.java) ?: false
        set(value) = write("hasBridgeAttached", value)

    var hostV3: String?
        get() = read("hostV3", String::class.java)
        set(value) = write("hostV3", value)

    /**
     * A stored flag of its own, separate from the user's isMaster field that canGoBackToMaster
     * checks; logout sets it to false.
     */
    var isMasterAccount: Boolean
        get() = read("isMasterAccount", Boolean::class.java) ?: false
        set(value) = write("isMasterAccount", value)

    /**
     * True for a user of a sub-account opened from a master account (its active account is not its
     * owner account); a master user or no user gives false.
     */
    fun canGoBackToMaster(): Boolean = (user?.isMaster ?: 0) <= 0 && user?.fromMasterAccount ?: false

    var isQLStreamEnabled: Boolean
        get() = read("isQLStreamEnabled", Boolean::class.java) ?: false
        set(value) = write("isQLStreamEnabled", value)

    var isQLStreamRemotelyEnabled: Boolean
        get() = read("isQLStreamRemotelyEnabled", Boolean::class.java) ?: false
        set(value) = write("isQLStreamRemotelyEnabled", value)

    var isQLStreamStatusEnabled: Boolean
        get() = read("isQLStreamStatusEnabled", Boolean::class.java) ?: false
        set(value) = write("isQLStreamStatusEnabled", value)

    var lastLayout: String?
        get() = read("lastLayout", String::class.java)
        set(value) = write("lastLayout", value)

    var lastTag: String?
        get() = read("lastTag", String::class.java)
        set(value) = write("lastTag", value)

    var isLoggedIn: Boolean
        get() = read("loggedIn", Boolean::class.java) ?: false
        set(value) = write("loggedIn", value)

    /**
     * Read through the stored user on every access: with no user, or a null timestampPattern, it
     * yields "yyyy-MM-dd HH:mm:ss".
     */
    val dateTimePattern: String
        get() = user?.let { u -> u.timestampPattern } ?: "yyyy-MM-dd HH:mm:ss"

    var isTutorialLive: Boolean
        get() = read("tutorialLive", Boolean::class.java) ?: false
        set(value) = write("tutorialLive", value)

    var isTutorialHistorical: Boolean
        get() = read("tutorialHistorical", Boolean::class.java) ?: false
        set(value) = write("tutorialHistorical", value)

    var isTutorialTapPlayPause: Boolean
        get() = read("tutorialTapPlayPause", Boolean::class.java) ?: false
        set(value) = write("tutorialTapPlayPause", value)

    /**
     * Replaced, not emptied, by logout.
     */
    var pendingDownloadsCache: PendingDownloadsCache
        get() = read("pendingDownloadsCache", PendingDownloadsCache::class.java) ?: PendingDownloadsCache()
        set(value) = write("pendingDownloadsCache", value)

    var refreshTokenV3: String?
        get() = read("refreshTokenV3", String::class.java)
        set(value) = write("refreshTokenV3", value)

    var resourceCounts: ResourceCounts?
        get() = read("resourceCounts", ResourceCounts::class.java)
        set(value) = write("resourceCounts", value)

    /**
     * Null means no saved sort; logout clears it, so the next account starts without one.
     */
    var savedSortConfig: SortConfig?
        get() = read("savedSortConfig", SortConfig::class.java)
        set(value) = write("savedSortConfig", value)
    /**
     * The message a screen shows for a failed request: the screen's own [message].
     */
    fun errorHandler(message: String): String = message

    /**
     * Not touched by logout, so the setting outlives a session.
     */
    var isTestSupportedCameras: Boolean
        get() = read("testSupportedCameras", Boolean::class.java) ?: false
        set(value) = write("testSupportedCameras", value)

    /**
     * [AccessRights] for the current user and account, built from the stored [account] and [user].
     */
    val permissionSummary: AccessRights
        get() = AccessRights(
            account = account?.accountPermissions,
            user = user?.permissions?.joinToString(", "),
        )
}
