package com.lornelix.core.api

/**
 * Creates or deletes a batch of items in one call each.
 */
interface BatchApi<T> {
    suspend fun insertAll(list: List<T>)

    suspend fun deleteAll(list: List<T>)
}
