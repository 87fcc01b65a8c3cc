package app.view

import android.graphics.Bitmap

/**
 * Cache interface for memory caches.
 */
interface ImageCache<T> {
    /**
     * Put a new item in the cache.
     *
     * @param key  the key of the item
     * @param image the bitmap of the image
     * @param data the data associated with the image
     */
    fun put(
            key: String,
            image: Bitmap,
            data: T? = null
    )

    /**
     * Get an item from the cache.
     *
     * @param key the key of the item
     * @return the item, or null if no such item.
     */
    operator fun get(key: String): Item<T>?

    /**
     * Item stored in the cache.
     * @property image the bitmap of the image
     * @property data   the value of the item
     * @constructor Create a new cache item.
     */
    data class Item<T>(
        val image: Bitmap,
        val data: T?
    )
}
