/*
 * install() registers, once per JVM, a provider named AndroidKeyStore whose KeyStore and AES
 * KeyGenerator entries point at the two classes below. Both classes share the one keys map on the
 * object. FakeAesKeyGenerator stores each key it makes under the alias from the
 * KeyGenParameterSpec, and FakeKeyStoreSpi reads, lists and deletes entries in that same map. A
 * key generated through this provider is therefore found later through its KeyStore. Nothing is
 * written out, so keys last only as long as the JVM.
 */
package com.lornelix.core.data_manager

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Test helper: Robolectric has no "AndroidKeyStore", which the app's encrypted session store
 * (KeyStoreManager, EncryptedSharedPreferences) needs. This registers an in-memory one holding
 * software AES keys.
 */
object FakeAndroidKeyStore {
    private const val NAME = "AndroidKeyStore"

    fun install() {
        // A repeat call finds the provider already registered and leaves the first one in place.
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(FakeProvider())
        }
    }

    private class FakeProvider : Provider(NAME, "1.0", "In-memory AndroidKeyStore for tests") {
        init {
            // The security framework creates these classes from their names, so each is a
            // top-level class with a no-argument constructor.
            put("KeyStore.$NAME", FakeKeyStoreSpi::class.java.name)
            put("KeyGenerator.AES", FakeAesKeyGenerator::class.java.name)
        }
    }

    /**
     * A concurrent map, shared by every FakeKeyStoreSpi instance and by the generator.
     */
    internal val keys = ConcurrentHashMap<String, Key>()
}

class FakeKeyStoreSpi : KeyStoreSpi() {
    private val keys get() = FakeAndroidKeyStore.keys

    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificate(alias: String): Certificate? = null
    /**
     * No creation time is stored, so any existing alias reports the current time.
     */
    override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
        keys[alias] = key
    }
    /**
     * Only Key objects can be stored; encoded keys and certificate entries are refused.
     */
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
        throw UnsupportedOperationException()
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
    override fun engineDeleteEntry(alias: String) {
        keys.remove(alias)
    }
    /**
     * Aliases are copied to a list, so the enumeration does not change when keys are added or
     * removed afterwards.
     */
    override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
    override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
    override fun engineSize() = keys.size
    override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
    override fun engineIsCertificateEntry(alias: String) = false
    override fun engineGetCertificateAlias(cert: Certificate): String? = null
    /**
     * Store and load do nothing: the shared map is the only storage, and it outlives every
     * KeyStore instance.
     */
    override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
}

class FakeAesKeyGenerator : KeyGeneratorSpi() {
    private var alias: String? = null
    /**
     * The key size is 256 bits unless the spec or an init call gives another.
     */
    private var size = 256

    override fun engineInit(random: SecureRandom?) {}
    override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
        (params as? KeyGenParameterSpec)?.let {
            alias = it.keystoreAlias
            // A size of zero or less in the spec leaves the current size unchanged.
            if (it.keySize > 0) size = it.keySize
        }
    }
    override fun engineInit(keysize: Int, random: SecureRandom?) {
        size = keysize
    }

    override fun engineGenerateKey(): SecretKey {
        // Bits are divided by 8 to get bytes, so 256 bits make a key of 32 random bytes.
        val key = SecretKeySpec(ByteArray(size / 8).also { SecureRandom().nextBytes(it) }, "AES")
        // Keys are stored by alias, so generating again under the same alias replaces the earlier
        // key.
        alias?.let { FakeAndroidKeyStore.keys[it] = key }
        return key
    }
}
