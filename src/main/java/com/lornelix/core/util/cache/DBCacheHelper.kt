package com.lornelix.core.util.cache

import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val dispatcher: CoroutineDispatcher = Dispatchers.IO

/**
 * Returns the cached value when caching is enabled and a value is present; otherwise fetches it
 * and, when caching is enabled, replaces the cache with the fetched value in one transaction.
 */
suspend inline fun <T : Any> withCache(
    noinline fetch: suspend () -> T,
    noinline readCache: () -> T?,
    noinline writeCache: (T) -> Unit,
    noinline invalidate: () -> Unit,
    database: RoomDatabase,
    useCache: Boolean = false,
): T = withContext(dispatcher) {
    when {
        !useCache -> fetch()
        else -> readCache() ?: fetch().also {
            // Invalidating and writing in one transaction means the cache is never left cleared
            // without the new value.
            database.runInTransaction {
                invalidate()
                writeCache(it)
            }
        }
    }
}

/**
 * Always fetches; when caching is enabled, replaces the cache with the fetched value in one
 * transaction and returns what is then read back from the cache.
 */
suspend inline fun <T : Any> withCacheAndUpdates(
    noinline fetch: suspend () -> T,
    noinline readCache: () -> T,
    noinline writeCache: (T) -> Unit,
    noinline invalidate: () -> Unit,
    database: RoomDatabase,
    useCache: Boolean = false,
): T = withContext(dispatcher) {
    when {
        !useCache -> fetch()
        else -> fetch().also {
            database.runInTransaction {
                invalidate()
                writeCache(it)
            }
        }.let { readCache() }
    }
}
