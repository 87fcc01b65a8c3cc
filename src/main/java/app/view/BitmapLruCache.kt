package app.view

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Bitmap LRU cache.
 * This implementation uses an LruCache limited to an eighth of the maximum memory, in kilobytes.
 */
class BitmapLruCache<T> : ImageCache<T> {

    /**
     * Divides before toInt so large heaps still fit in an Int.
     */
    private val maxMemoryKb: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()

    /**
     * For example, a 256 MB heap is 262144 KB, giving a 32768 KB cache.
     */
    private val cacheSize: Int = maxMemoryKb / 8

    private var cache: LruCache<String, ImageCache.Item<T>> = CacheSizer(cacheSize)

    /**
     * Cache that measures each entry by the size of its bitmap in kilobytes.
     * @param maxSize the maximum cache size in kilobytes
     */
    internal class CacheSizer<T>(maxSize: Int) : LruCache<String, ImageCache.Item<T>>(maxSize) {
        override fun sizeOf(
                key: String?,
                value: ImageCache.Item<T>?
        ): Int {
             // Integer division, so bitmaps under 1024 bytes count as 0 KB.
             return (value?.image?.byteCount ?: 0) / 1024
        }
    }

    override fun put(
            key: String,
            image: Bitmap,
            data: T?
    ) {
        cache.put(key, ImageCache.Item(image, data))
    }

    /**
     * Get item from cache.
     * @return cache item stored with the [key]
     */
    override operator fun get(key: String): ImageCache.Item<T>? {
        return cache[key]
    }
}
