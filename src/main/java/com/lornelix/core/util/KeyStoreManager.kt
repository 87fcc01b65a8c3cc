/*
 * Stores typed values in EncryptedSharedPreferences protected by an Android Keystore master key,
 * with a map passed in by the caller serving as both cache and lock. getValue tries that map
 * first, then the preferences, reading Boolean, Int, String, Long and Float directly and any other
 * class from JSON through Gson. putValue writes to the preferences and updates the map. The
 * preferences open lazily on first use and stay open, and if opening fails the master key and file
 * are wiped and opened again. createTokenKey separately makes sure an AES-GCM key exists under its
 * own alias.
 */
package com.lornelix.core.util

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.GsonBuilder
import converters.DateTimeTypeAdapter
import org.joda.time.DateTime
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.crypto.KeyGenerator

@Suppress("MemberVisibilityCanBePrivate")
object KeyStoreManager {
    const val DEBUG = false
    private const val TAG = "KeyStoreManager"
    private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    private const val MASTER_KEY_ALIAS = "_androidx_security_master_key_"
    const val TOKEN_KEY_ALIAS = "userAuthTokenEncryptionKey"
    private const val PREFS_NAME = "encryptedSession"
    /**
     * Shared by every getValue and putValue call, whichever cache map they pass.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Used for any class outside the five directly stored types; DateTime values go through
     * DateTimeTypeAdapter.
     */
    private val gson = GsonBuilder().registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter()).create()

    /**
     * Returns null rather than throwing, so getPreferences decides whether to reset.
     */
    private fun createEncryptedPrefs(context: Context, key: MasterKey) = try {
        EncryptedSharedPreferences.create(
            context,
            PREFS_NAME,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    } catch (e: Exception) {
        Log.e(TAG, "Error while creating encrypted shared preferences")
        null
    }


    /**
     * Deletes the master key in the keystore, required for recreation of encrypted shared preferences.
     */
    private fun deleteMasterKey() = KeyStore.getInstance(ANDROID_KEY_STORE).run {
        load(null)
        deleteEntry(MASTER_KEY_ALIAS)
    }

    /**
     * Generates the key only when the alias is absent, so repeated calls keep the existing key.
     * Because randomized encryption is required, the keystore picks the GCM IV when encrypting,
     * and callers must keep that IV to decrypt.
     */
    fun createTokenKey() = KeyStore.getInstance(ANDROID_KEY_STORE).run {
        load(null)
        if (!containsAlias(TOKEN_KEY_ALIAS)) {
            KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                ANDROID_KEY_STORE
            ).let {
                val keyGenParameterSpec =
                    KeyGenParameterSpec.Builder(
                        TOKEN_KEY_ALIAS,
                        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                    )
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(true)
                        .build()
                it.init(keyGenParameterSpec)
                it.generateKey()
            }
        }
    }

    private fun removeKey(key: String) {
    }

    /**
     * A hit needs clazz.isAssignableFrom on the cached value's class; a missing key or a value of
     * another class returns null and sends getValue on to the preferences.
     */
    private fun <T> getFromCache(
        key: String,
        clazz: Class<T>,
        cache: MutableMap<String, Any?>
    ): T? {
        cache[key]?.let {
            if (clazz.isAssignableFrom(it::class.javaObjectType ?: it.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                return it as T
            }
        }
        return null
    }

    private fun getPreferences(context: Context): SharedPreferences? {
        if (preferences == null) {
            val key = MasterKey.Builder(context, MASTER_KEY_ALIAS)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            // On failure the master key and the whole file are deleted before a second attempt, so
            // every stored value is lost; if that attempt also fails, preferences stays null and
            // the next call tries again.
            try {
                preferences = createEncryptedPrefs(context, key)
                    ?: throw GeneralSecurityException("Encrypted shared preferences could not be opened")
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
                deleteMasterKey()
                context.deleteSharedPreferences(PREFS_NAME)
                preferences = createEncryptedPrefs(context, key)
            }
        }
        return preferences
    }

    fun <T> getValue(
        context: Context,
        key: String,
        clazz: Class<T>,
        cache: MutableMap<String, Any?>
    ): T? = synchronized(cache) {
        // The cache is shared by the threads that read and write; a value read from the
        // preferences is cached only if no write came in between.
        getFromCache(key, clazz, cache)?.let {
            return it
        }
        getPreferences(context)?.run {
            // Checked first so the getter defaults below (false, 0, "") are never returned for a
            // key that was never written.
            if (!contains(key)) return null
            try {
                // Dispatch compares clazz exactly, and any class not listed falls to Gson parsing
                // the stored string. Example: a key written as Int 5 and read with Int::class.java
                // goes through getInt, returns 5 and is cached.
                when (clazz) {
                    Boolean::class.java -> getBoolean(key, false)
                    Int::class.java -> getInt(key, 0)
                    String::class.java -> getString(key, "")
                    Long::class.java -> getLong(key, 0L)
                    Float::class.java -> getFloat(key, 0f)
                    else -> gson.fromJson(getString(key, ""), clazz)
                }?.let { value ->
                    cache[key] = value
                    @Suppress("UNCHECKED_CAST")
                    return value as T
                }
            } catch (e: Exception) {
                // A getter type mismatch or malformed JSON lands here, and the call returns null.
                if (DEBUG) Log.e(TAG, "Error reading value '$key' from shared data of type ${clazz.simpleName}", e)
                removeKey(key)
            }
            null
        }
    }

    /**
     * All changes happen in one androidx edit block, applied asynchronously when the block ends; a
     * null value removes the key from both the preferences and the cache.
     */
    fun <T> putValue(
        context: Context,
        key: String,
        value: T?,
        cache: MutableMap<String, Any?>
    ) = synchronized(cache) {
        getPreferences(context)?.run {
            edit {
                value.also { obj ->
                    if (obj == null) {
                        remove(key)
                            .also {
                                cache.remove(key)
                            }
                    } else {
                        (when (obj) {
                            is Boolean -> obj.apply { putBoolean(key, this) }
                            is Int -> obj.apply { putInt(key, this) }
                            is String -> obj.apply { putString(key, this) }
                            is Long -> obj.apply { putLong(key, this) }
                            is Float -> obj.apply { putFloat(key, this) }
                            else -> {
                                // If serialization throws, nothing is put for the key, but obj
                                // itself is passed on and cached.
                                try {
                                    gson.toJson(obj).apply {
                                        putString(key, this)
                                    }
                                } catch (e: Throwable) {
                                    // Only OutOfMemoryError is reported to Crashlytics; other
                                    // throwables are just printed.
                                    if (e is OutOfMemoryError) {
                                        Firebase.crashlytics.recordException(e)
                                    }
                                    e.printStackTrace()
                                    obj
                                }
                            }
                        })?.let {
                            // Primitives are cached as written, but Gson-stored objects are cached
                            // as their JSON string. A later getValue for their class therefore
                            // misses the cache and parses from the preferences again.
                            cache[key] = it
                        }
                    }
                }
            }
        }
    }
}
